/*
 * Shows a list of configuration values, each with a checkbox whose state is kept in preferences.
 * onCreate sets up the list and the preferences store, then runs loadAppInfo as a background task.
 * That task builds the items in a separate list, masking each non-empty value, and hands them to
 * the UI thread, which copies them into the list the adapter shows. Ticking a checkbox updates the
 * item, saves it and redraws that row. On the first window focus the top panel is padded by the
 * status bar height.
 */
package com.ixtafen.lib.ui.console.plugins;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtafen.lib.ui.console.R;

import java.util.ArrayList;
import java.util.List;

import app.ixtafen.ScreenUtils;
import app.task.TaskExecutor;
import com.ixtafen.ads.UtilsKt;
import storage.Preferences;
import support.BillingSupport;

public class BaseInfoActivity extends AppCompatActivity {

    /**
     * The adapter holds this same list object, so adding to it and notifying the adapter is how
     * rows appear.
     */
    private final List<InfoItem> infoList = new ArrayList<>();
    private final InfoAdapter infoAdapter = new InfoAdapter(infoList);
    /**
     * Filled only on the background thread and then copied into infoList on the UI thread, so the
     * displayed list is never changed off the UI thread.
     */
    private final List<InfoItem> loaded = new ArrayList<>();
    private Preferences prefs;
    /**
     * Makes the status bar padding apply once, not again each time the window regains focus.
     */
    private boolean firstFocus = true;

    private void addInfo(String key, String value) {
        // The saved checkbox state lives under the key plus "_checked", so key "x" reads
        // "x_checked"; prefs must already be set, which onCreate does before it starts the load.
        boolean checked = prefs.getBoolean(key + "_checked", false);

        InfoItem info = new InfoItem();
        info.key = key;
        // Null or empty values skip masking; string concatenation turns null into the text "null",
        // while an empty value stays empty.
        if (value == null || value.isEmpty()) {
            info.value = value + "";
        } else {
            info.value = maskValue(value);
        }
        info.checked = checked;
        loaded.add(info);
    }

    @Nullable
    private String readMetaString(String keyID) {
        try {
            // GET_META_DATA is needed for metaData to be filled in; a NameNotFoundException is
            // logged and gives null.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                return appInfo.metaData.getString(keyID);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    // Replaces the middle part of the value with asterisks
    private String maskValue(String str) {
        if (str == null || str.isEmpty() || str.length() < 2) {
            return str;
        }

        // For "abcdefgh", length is 4 and left is 2, so substring(2, 5) is "cde", and replacing it
        // with "****" gives "ab****fgh"; String.replace swaps every occurrence of that piece.
        int length = str.length() / 2;
        int left = (str.length() - length) / 2;
        String value = str.substring(left, left + length - 1);

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < length; i++) {
            builder.append("*");
        }

        return str.replace(value, builder.toString());
    }

    private void onBackClick(View v) {
        finish();
    }

    private void loadAppInfo() {
        // Each service gets a row whether or not it is enabled; a disabled one is added with a
        // null value, so its key still shows.
        if (BillingSupport.isUmengEnabled()) {
            addInfo("umeng_key", UtilsKt.getConfigValue("sdkX_umengId"));
        } else {
            addInfo("umeng_key", null);
        }

        if (BillingSupport.isYifanEnabled()) {
            addInfo("yifan_key", readMetaString("EAS_APP_ID"));
        } else {
            addInfo("yifan_key", null);
        }

        if (BillingSupport.isAdjustEnabled()) {
            addInfo("adjust_key", UtilsKt.getConfigValue("sdkX_adjustId"));
        } else {
            addInfo("adjust_key", null);
        }

        addInfo("ixtafen_app_id", UtilsKt.getConfigValue("sdkX_ixtafen_app_id"));
        // loadAppInfo runs on a background thread, so the list is filled and the adapter notified
        // on the UI thread.
        runOnUiThread(() -> {
            infoList.addAll(loaded);
            infoAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.i);
        RecyclerView rvMenu = findViewById(R.id.n);
        rvMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvMenu.setAdapter(infoAdapter);

        findViewById(R.id.e).setOnClickListener(this::onBackClick);
        prefs = Preferences.of(this, "ixtafen_console");

        // prefs is assigned above, before this task starts, because addInfo reads it.
        TaskExecutor.execute(this::loadAppInfo);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (firstFocus && hasFocus) {
            firstFocus = false;

            LinearLayoutCompat panelLayout = findViewById(R.id.L);
            panelLayout.setPadding(
                    panelLayout.getPaddingLeft(),
                    panelLayout.getPaddingTop() + ScreenUtils.INSTANCE.getStatusBarHeight(this),
                    panelLayout.getPaddingRight(),
                    panelLayout.getPaddingBottom());
        }
    }

    /**
     * Row model: value holds the masked text, and checked mirrors the saved preference.
     */
    private static class InfoItem {
        public String key;
        public String value;
        public boolean checked = false;
    }

    /**
     * An inner class, so the checkbox listener can reach the activity's prefs and infoAdapter.
     */
    private class InfoAdapter extends RecyclerView.Adapter<InfoAdapter.InfoViewHolder> {
        private final List<InfoItem> items;

        public InfoAdapter(List<InfoItem> items) {
            this.items = items;
        }

        public void bindHolder(InfoViewHolder viewHolder, int position) {
            InfoItem item = items.get(position);
            viewHolder.keyView.setText(item.key);
            viewHolder.valueView.setText(item.value);

            viewHolder.checkBox.setChecked(item.checked);
        }

        @NonNull
        @Override
        public InfoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            View itemView = inflater.inflate(R.layout.b, null);
            return new InfoViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull InfoViewHolder infoViewHolder, int position) {
            bindHolder(infoViewHolder, position);
        }

        private class InfoViewHolder extends RecyclerView.ViewHolder {
            public TextView keyView;
            public TextView valueView;
            public CheckBox checkBox;

            public InfoViewHolder(View itemView) {
                super(itemView);
                keyView = itemView.findViewById(R.id.Y);
                valueView = itemView.findViewById(R.id.R);
                checkBox = itemView.findViewById(R.id.a);

                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder's current position picks the item, so the right item is
                        // updated even after row views are reused.
                        int position = getAdapterPosition();

                        InfoItem infoItem = items.get(position);
                        infoItem.checked = checkBox.isChecked();
                        prefs.putBoolean(infoItem.key + "_checked", infoItem.checked);

                        // Rebinding the row makes the checkbox show the stored checked flag.
                        infoAdapter.notifyItemChanged(position);
                    }
                });
            }
        }
    }
}
