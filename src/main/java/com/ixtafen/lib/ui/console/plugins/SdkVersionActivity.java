/*
 * Shows a list of named SDK entries, grouped under section headers, each with two values from
 * TopicBuilder and a colour that marks whether they differ. onCreate wires a RecyclerView to the
 * adapter and hands loadSdkVersions to TaskExecutor. That task fills the pending list through
 * addSection and addSdkItem, then posts refreshList to the UI thread. refreshList moves the rows
 * into items, which the adapter shares. Which optional sections appear depends on flags read from
 * BillingSupport.
 */
package com.ixtafen.lib.ui.console.plugins;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtafen.lib.console.TopicBuilder;
import com.ixtafen.lib.ui.console.R;
import app.ixtafen.ScreenUtils;
import app.task.TaskExecutor;
import support.BillingSupport;

import java.util.ArrayList;
import java.util.List;

public class SdkVersionActivity extends AppCompatActivity {
    /**
     * The adapter receives this same list object, so whatever refreshList adds here is exactly
     * what the RecyclerView shows; it is changed only on the UI thread.
     */
    private final List<SdkVersionItem> items = new ArrayList<>();
    /**
     * Rows built on the background task, moved into items on the UI thread by refreshList.
     */
    private final List<SdkVersionItem> pending = new ArrayList<>();
    /**
     * The adapter keeps a reference to items rather than a copy, which is why addAll plus
     * notifyDataSetChanged in refreshList is enough to display new rows.
     */
    private final SdkVersionAdapter adapter = new SdkVersionAdapter(items);
    /**
     * Guards the one-time title bar padding in onWindowFocusChanged; without it every regained
     * focus would add the status bar height again.
     */
    private boolean firstFocus = true;

    /**
     * Type 1 marks a header row: only its title is set, and the adapter inflates the group layout
     * for it.
     */
    private void addSection(String name) {
        SdkVersionItem item = new SdkVersionItem();
        item.type = 1;
        item.title = name;
        pending.add(item);
    }
    /**
     * Appends every pending row in the order it was built, then clears pending so a later call
     * cannot add the same rows twice.
     */
    private void refreshList() {
        items.addAll(pending);
        pending.clear();
        adapter.notifyDataSetChanged();
    }

    private void onCloseClick(View v) {
        finish();
    }

    /**
     * Builds rows in display order: a fixed first section, two optional sections gated by
     * BillingSupport flags, then the analytics section. Because the first section is always added
     * first, a header always sits at position 0. The work ends with a single post, so the list
     * appears all at once.
     */
    private void loadSdkVersions() {
        addSection("云雀系列");
        addSdkItem("IxtafenAdCard");
        addSdkItem("IxtafenSdk");
        addSdkItem("IxtafenCore");
        addSdkItem("IxtafenEvent");
        addSdkItem("IxtafenConfig");
        addSdkItem("IxtafenAd");
        addSdkItem("IxtafenLog");
        addSdkItem("IxtafenUnionConfig");
        addSdkItem("IxtafenConsole");
        addSdkItem("IxtafenRate");
        addSdkItem("IxtafenBilling");
        addSdkItem("IxtafenBilling-Google");
        addSdkItem("IxtafenBilling-Huawei");

        // When a flag is false, both the header and all of that section's entries are skipped, so
        // no empty header is shown.
        if (BillingSupport.isMaxEnabled()) {
            addSection("Max广告系列");
            addSdkItem("Applovin");
            addSdkItem("Bytedance");
            addSdkItem("Chartboost");
            addSdkItem("Facebook");
            addSdkItem("Fyber");
            addSdkItem("GoogleAdManager");
            addSdkItem("Google");
            addSdkItem("Inmobi");
            addSdkItem("Ironsource");
            addSdkItem("Mintegral");
            addSdkItem("Smooto");
            addSdkItem("Tapjoy");
            addSdkItem("UnityAds");
            addSdkItem("Vungle");
        }
        if (BillingSupport.isTopOnEnabled()) {
            addSection("TopOn广告系列");
            addSdkItem("TopOn");
        }

        addSection("分析系列");
        addSdkItem("Adjust");
        addSdkItem("Umeng-Analytics");
        addSdkItem("Firebase-Analytics");
        addSdkItem("Umeng-Config");
        addSdkItem("Firebase-Config");
        addSdkItem("YF-Analytics");

        // Posted only after the last add, so the UI thread receives the complete pending list in
        // one batch.
        runOnUiThread(this::refreshList);
    }

    /**
     * Type 0 marks an entry row, which the adapter inflates with the version layout and binds with
     * both title and detail.
     */
    private void addSdkItem(String name) {
        SdkVersionItem item = new SdkVersionItem();
        item.type = 0;
        item.title = name;
        // String.valueOf turns a null result into the text "null", so the equals check below still
        // works. For example, "1.2.0" and "1.3.0" give the detail "1.2.0 -> 1.3.0" with
        // highlighted true, while equal values give highlighted false.
        String from = String.valueOf(TopicBuilder.resolveFrom(name));
        String to = String.valueOf(TopicBuilder.resolveTo(name));
        item.detail = from + " -> " + to;
        // Highlight entries whose two versions differ
        item.highlighted = !from.equals(to);
        pending.add(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sdk_version);
        RecyclerView listView = findViewById(R.id.rv_sdk_version);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        findViewById(R.id.back).setOnClickListener(this::onCloseClick);

        // The list stays empty until the background task posts refreshList.
        TaskExecutor.execute(this::loadSdkVersions);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (firstFocus && hasFocus) {
            firstFocus = false;
            // Push the title bar below the status bar once
            LinearLayoutCompat titleBar = findViewById(R.id.title_bar);
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + ScreenUtils.INSTANCE.getStatusBarHeight(this),
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }

    private static class SdkVersionItem {
        public int type;
        public String title;
        public String detail;
        public boolean highlighted = false;
    }

    private static class SdkVersionAdapter extends RecyclerView.Adapter<SdkVersionAdapter.SdkVersionHolder> {
        private final List<SdkVersionItem> items;

        public SdkVersionAdapter(List<SdkVersionItem> items) {
            this.items = items;
        }

        /**
         * Entry rows set both the text and the colour on each bind, because recycled holders would
         * otherwise keep the colour from an earlier row.
         */
        @SuppressLint("SetTextI18n")
        public void bindItem(SdkVersionHolder holder, int position) {
            SdkVersionItem item = items.get(position);
            if (item.type == 0) {
                holder.titleView.setText(item.title);
                holder.detailView.setText(item.detail);
                if (item.highlighted) {
                    holder.detailView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.version_changed));
                } else {
                    holder.detailView.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.version_unchanged));
                }
            } else {
                holder.titleView.setText(item.title);
                // The header at position 0 hides its divider, so there is no separator line above
                // the first section; every later header shows one.
                if (position == 0) {
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }
        }

        @NonNull
        @Override
        public SdkVersionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView;
            // viewType comes from getItemViewType, which is the item's type: 0 inflates the entry
            // layout and anything else inflates the group layout.
            if (viewType == 0) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sdk_version, parent, false);
            } else {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sdk_group, parent, false);
            }
            return new SdkVersionHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).type;
        }

        @Override
        public void onBindViewHolder(@NonNull SdkVersionHolder holder, int position) {
            bindItem(holder, position);
        }

        private static class SdkVersionHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public TextView detailView;
            public View divider;

            public SdkVersionHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_name);
                detailView = itemView.findViewById(R.id.tv_version);
                divider = itemView.findViewById(R.id.divider);
            }
        }
    }
}
