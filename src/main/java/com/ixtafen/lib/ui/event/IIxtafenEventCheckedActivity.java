/*
 * Lists the checked events from EventUtils.getCheckedEvents(), one row each, labelled pass or fail
 * by isPass. onCreate sets up the RecyclerView with a vertical divider, then copies the events
 * into checkList once and announces them as a range insert. The adapter reads checkList directly.
 * As in the other screens, the title bar is padded below the status bar on the first window focus.
 */
package com.ixtafen.lib.ui.event;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtafen.lib.event.info.EventCheckInfo;
import com.ixtafen.lib.event.utils.EventUtils;
import app.ixtafen.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class IIxtafenEventCheckedActivity extends AppCompatActivity {
    /**
     * Filled once in onCreate and never changed afterwards; the adapter reads it directly.
     */
    private final List<EventCheckInfo> checkList = new ArrayList<>();
    private final CheckedAdapter adapter = new CheckedAdapter();

    private boolean firstFocus = true;

    private void onCloseClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_checked);

        RecyclerView recyclerView = findViewById(R.id.rv_event_checked);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);

        findViewById(R.id.back).setOnClickListener(this::onCloseClick);

        // The list is empty before this line, so inserting at 0 for size items covers every row;
        // with no checked events the range is empty and nothing is shown.
        checkList.addAll(EventUtils.getCheckedEvents());
        adapter.notifyItemRangeInserted(0, checkList.size());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The firstFocus flag keeps the status bar height from being added to the padding again on
        // later focus changes.
        if (firstFocus && hasFocus) {
            firstFocus = false;
            // Push the title bar below the status bar once
            LinearLayoutCompat titleBar = findViewById(R.id.title_bar);
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + ScreenUtils.INSTANCE.getStatusBarHeight(this),
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }

    private class CheckedAdapter extends RecyclerView.Adapter<CheckedAdapter.CheckedHolder> {

        @Override
        public CheckedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CheckedHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_checked, parent, false));
        }

        /**
         * Each bind sets both the text and the colour, so a recycled row never keeps the pass or
         * fail colour of an earlier event.
         */
        public void bindItem(CheckedHolder holder, int position) {
            EventCheckInfo info = checkList.get(position);
            holder.eventNameView.setText(info.eventName);
            if (info.isPass) {
                holder.resultView.setText("通过");
                holder.resultView.setTextColor(getResources().getColor(R.color.event_pass));
            } else {
                holder.resultView.setText("不通过");
                holder.resultView.setTextColor(getResources().getColor(R.color.event_fail));
            }
        }

        @Override
        public int getItemCount() {
            return checkList.size();
        }

        @Override
        public void onBindViewHolder(CheckedHolder holder, int position) {
            bindItem(holder, position);
        }

        private class CheckedHolder extends RecyclerView.ViewHolder {
            public TextView eventNameView;
            public TextView resultView;

            public CheckedHolder(View itemView) {
                super(itemView);
                eventNameView = itemView.findViewById(R.id.tv_event_name);
                resultView = itemView.findViewById(R.id.tv_result);
            }
        }
    }
}
