/*
 * Lists the status of every registered check. onCreate sets up the list and runs loadChecks as a
 * background task. That task asks each CheckImp from IxtafenConsole for its statuses, sorts each
 * one's list on its own and appends it, then hands the result to the UI thread to add and redraw.
 * Each row is a CheckListLayout showing the name, tag and state.
 */
package com.ixtafen.lib.ui.console.plugins;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtafen.lib.console.IxtafenConsole;
import com.ixtafen.lib.console.imp.CheckImp;
import com.ixtafen.lib.console.info.CheckStatus;
import com.ixtafen.lib.ui.console.R;
import com.ixtafen.lib.ui.console.layout.CheckListLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.ixtafen.ScreenUtils;
import app.task.TaskExecutor;

public class CheckListActivity extends AppCompatActivity {
    /**
     * This is the same list object checkAdapter holds, and it is only added to on the UI thread.
     */
    private final List<CheckStatus> statuses = new ArrayList<>();
    private final CheckAdapter checkAdapter = new CheckAdapter(statuses);
    private boolean firstFocus = true;

    private void onBackClick(View v) {
        finish();
    }

    private void loadChecks() {
        // Sorting happens per implementation, so items stay grouped by the CheckImp that reported
        // them, in the order getAllCheckList returns.
        List<CheckImp> imps = IxtafenConsole.getAllCheckList();
        List<CheckStatus> loaded = new ArrayList<>();
        for (CheckImp imp : imps) {
            List<CheckStatus> list = imp.onGetStatus();
            // A copy is sorted, so the list returned by onGetStatus is not reordered.
            List<CheckStatus> sortList = new ArrayList<>(list);
            // State 2 first, then state 0 before state 1
            Collections.sort(sortList, new Comparator<CheckStatus>() {
                public int compareStatus(CheckStatus o1, CheckStatus o2) {
                    if (o1.getState() == 2 && o2.getState() != 2) {
                        return -1;
                    }

                    if (o2.getState() == 2 && o1.getState() != 2) {
                        return 1;
                    }

                    if (o2.getState() == 2 && o1.getState() == 2) {
                        return 0;
                    }

                    if (o1.getState() == 0 && o2.getState() == 1) {
                        return -1;
                    }

                    if (o1.getState() == 0 && o2.getState() == 0) {
                        return 0;
                    }

                    if (o2.getState() == 0 && o1.getState() == 1) {
                        return 1;
                    }

                    // Remaining pairs, such as 1 with 1 or a pair holding a state other than 0, 1
                    // or 2 with no 2, compare as equal.
                    return 0;
                }

                @Override
                public int compare(CheckStatus object1, CheckStatus object2) {
                    return compareStatus(object1, object2);
                }
            });
            loaded.addAll(sortList);
        }

        // loadChecks runs on a background thread, so the list is filled and the adapter notified
        // on the UI thread.
        runOnUiThread(() -> {
            statuses.addAll(loaded);
            // refreshList calls notifyDataSetChanged, since the whole list arrives in one batch.
            refreshList();
        });
    }

    private void refreshList() {
        checkAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.j);

        RecyclerView rvMenu = findViewById(R.id.n);
        rvMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvMenu.setAdapter(checkAdapter);

        findViewById(R.id.e).setOnClickListener(this::onBackClick);

        // The adapter is attached before loading starts, so the list shows empty until the batch
        // arrives.
        TaskExecutor.execute(this::loadChecks);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Adds the status bar height to the panel's top padding once; firstFocus stops it from
        // growing on each later focus gain.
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
     * Static, so it holds no reference to the activity and reads only the list passed in.
     */
    private static class CheckAdapter extends RecyclerView.Adapter<CheckAdapter.CheckViewHolder> {
        private final List<CheckStatus> items;

        public CheckAdapter(List<CheckStatus> items) {
            this.items = items;
        }

        public void bindHolder(CheckViewHolder viewHolder, int position) {
            CheckStatus item = items.get(position);
            viewHolder.layout.setTitle(item.getName());
            viewHolder.layout.setEventName(item.getTag());
            viewHolder.layout.setState(item.getState());
        }

        @NonNull
        @Override
        public CheckViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are built in code, not inflated, so every holder's item view is a
            // CheckListLayout.
            CheckListLayout layout = new CheckListLayout(parent.getContext());
            return new CheckViewHolder(layout);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull CheckViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        private static class CheckViewHolder extends RecyclerView.ViewHolder {
            public CheckListLayout layout;

            public CheckViewHolder(View itemView) {
                super(itemView);
                // This cast holds only because onCreateViewHolder creates CheckListLayout items.
                layout = (CheckListLayout) itemView;
            }
        }
    }
}
