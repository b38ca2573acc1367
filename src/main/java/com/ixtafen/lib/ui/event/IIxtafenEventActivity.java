/*
 * Shows the collected events as a two-level expandable list and marks each event against the check
 * results from EventUtils. The event data is taken once from EventCollector.getCurrent().copy()
 * when the activity is created, and both adapters read only that field. Each event group has one
 * child view. That child holds a nested ExpandableListView whose ParameterExpandableAdapter lists
 * the event's parameters as groups and their values as children. onCreate must set the check
 * results before bindAdapter, so the first group render can mark events as passing or failing.
 */
package com.ixtafen.lib.ui.event;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.ixtafen.lib.event.info.CollectEventInfo;
import com.ixtafen.lib.event.info.EventCheckInfo;
import com.ixtafen.lib.event.utils.EventUtils;
import app.ixtafen.ScreenUtils;
import eventcollect.EventCollector;

import java.util.HashMap;
import java.util.Map;

public class IIxtafenEventActivity extends AppCompatActivity {
    private final EventExpandableAdapter adapter = new EventExpandableAdapter();
    private ExpandableListView listView;

    /**
     * Maps an event name to its check info; it is replaced in onCreate and then read by
     * getGroupView for the pass, fail or unknown label.
     */
    private Map<String, EventCheckInfo> checkResults = new HashMap<>();
    /**
     * Initialised when the activity object is built, before onCreate; every count and name in both
     * adapters comes from this one object.
     */
    private final CollectEventInfo eventInfo = EventCollector.getCurrent().copy();

    private boolean firstFocus = true;

    /**
     * Attaches the adapter and then notifies it; it is called from onCreate only after
     * checkResults is filled.
     */
    private void bindAdapter() {
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void onCloseClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        listView = findViewById(R.id.elv_event);

        // init is called before getCheckResults is read, and both come before bindAdapter, so the
        // very first group views see the results.
        EventUtils.init(this);
        checkResults = EventUtils.getCheckResults();

        bindAdapter();

        findViewById(R.id.back).setOnClickListener(this::onCloseClick);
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

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 180 dp at density 1.5 gives 270
     * + 0.5, which becomes 270 px.
     */
    public int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp*density + 0.5f);
    }

    private class EventExpandableAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            // Each group is one collected event, in the order of eventInfoList.
            return eventInfo.eventInfoList.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return eventInfo.eventInfoList.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are simply positions; hasStableIds returning true relies on the list not being
            // reordered while it is shown.
            return groupPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every event has exactly one child row, which hosts the whole nested parameter list
            // rather than one row per parameter.
            return 1;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return eventInfo.eventInfoList.get(groupPosition).parameterInfoList.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * convertView is reused, so every branch below sets the result text and colour again, and
         * the result view is made visible each time.
         */
        @SuppressLint({"DefaultLocale", "SetTextI18n"})
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            EventGroupHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_group, parent, false);
                holder = new EventGroupHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (EventGroupHolder) convertView.getTag();
            }

            CollectEventInfo.EventInfo event = eventInfo.eventInfoList.get(groupPosition);
            holder.nameView.setText(event.name);
            holder.countView.setText(String.valueOf(event.getNum()));
            holder.resultView.setVisibility(View.VISIBLE);
            // Three outcomes: a name missing from checkResults is labelled as an unknown tracking
            // point; a name present starts as pass; it turns to fail if a required parameter is
            // absent.
            if (checkResults.containsKey(event.name)) {
                holder.resultView.setText("通过");
                holder.resultView.setTextColor(getResources().getColor(R.color.event_pass));
                EventCheckInfo result = checkResults.get(event.name);
                if (result != null) {
                    // Fails if any required parameter was never collected
                    for (String parameter : result.parameters) {
                        // Linear search by name over the collected parameters. For example,
                        // required {a, b} with collected {a, c} finds a, misses b, and marks fail.
                        boolean find = false;
                        for (CollectEventInfo.ParameterInfo info : event.parameterInfoList) {
                            if (info.name.equals(parameter)) {
                                find = true;
                                break;
                            }
                        }
                        if (!find) {
                            holder.resultView.setText("不通过");
                            holder.resultView.setTextColor(getResources().getColor(R.color.event_fail));
                            // Returns at the first missing parameter, so the fail label is never
                            // overwritten by the pass label set above.
                            return convertView;
                        }
                    }
                }
            } else {
                holder.resultView.setText("未知埋点");
                holder.resultView.setTextColor(getResources().getColor(R.color.event_unknown));
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // convertView is not reused here: each call inflates a new child view and builds a new
            // nested adapter bound to groupPosition.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_child, parent, false);
            EventChildHolder holder = new EventChildHolder(v, groupPosition);
            v.setTag(holder);

            // The nested list gets a fixed height of 60 dp per parameter plus one extra 60 dp
            // slot. For example, 3 parameters give 240 dp, which is 480 px at density 2.
            LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx((eventInfo.eventInfoList.get(groupPosition).parameterInfoList.size() + 1)*60));
            holder.list.setLayoutParams(params);
            holder.adapter.notifyDataSetChanged();
            return v;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        /**
         * Caches the three text views of an event row in the view's tag, so recycled rows skip
         * findViewById.
         */
        private class EventGroupHolder {
            public TextView nameView;
            public TextView countView;
            public TextView resultView;

            private EventGroupHolder(View v) {
                nameView = v.findViewById(R.id.tv_name);
                countView = v.findViewById(R.id.tv_num);
                resultView = v.findViewById(R.id.tv_result);
            }
        }

        /**
         * Binds a new ParameterExpandableAdapter to the nested list for a single event, chosen by
         * groupPosition.
         */
        private class EventChildHolder {
            private ExpandableListView list;
            private ParameterExpandableAdapter adapter;
            private EventChildHolder(View v, int groupPosition) {
                list = v.findViewById(R.id.elv_parameter);
                adapter = new ParameterExpandableAdapter(groupPosition);
                list.setAdapter(adapter);
            }
        }
    }

    /**
     * Lists the parameters of one event, fixed at construction by groupIndex, as groups and each
     * parameter's values as children. It reads the same eventInfo as the outer adapter.
     */
    private class ParameterExpandableAdapter extends BaseExpandableListAdapter {
        private final int groupIndex;
        public ParameterExpandableAdapter(int groupPosition) {
            this.groupIndex = groupPosition;
        }

        @Override
        public int getGroupCount() {
            return eventInfo.eventInfoList.get(groupIndex).parameterInfoList.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return eventInfo.eventInfoList.get(groupIndex).parameterInfoList.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return eventInfo.eventInfoList.get(groupIndex).parameterInfoList.get(groupPosition).valueInfoList.size();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return eventInfo.eventInfoList.get(groupIndex).parameterInfoList.get(groupPosition).valueInfoList.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ParameterGroupHolder holder;
            if (convertView == null) {
                // Parameter rows reuse the event group layout, but ParameterGroupHolder binds only
                // the name and count views; the result view in that layout is never set by this
                // adapter.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_group, parent, false);
                holder = new ParameterGroupHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ParameterGroupHolder) convertView.getTag();
            }
            CollectEventInfo.ParameterInfo parameterInfo = eventInfo.eventInfoList.get(groupIndex).parameterInfoList.get(groupPosition);
            holder.nameView.setText(parameterInfo.name);
            holder.countView.setText(String.valueOf(parameterInfo.getNum()));
            return convertView;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ValueHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_value, parent, false);
                holder = new ValueHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ValueHolder) convertView.getTag();
            }
            // The value is looked up through the stored event index, then the parameter group,
            // then the child position.
            CollectEventInfo.ValueInfo valueInfo = eventInfo.eventInfoList.get(groupIndex).parameterInfoList.get(groupPosition).valueInfoList.get(childPosition);
            holder.nameView.setText(valueInfo.name);
            holder.countView.setText(String.valueOf(valueInfo.getNum()));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        private class ValueHolder {
            public TextView nameView;
            public TextView countView;

            private ValueHolder(View v) {
                nameView = v.findViewById(R.id.tv_name);
                countView = v.findViewById(R.id.tv_num);
            }
        }

        private class ParameterGroupHolder {
            public TextView nameView;
            public TextView countView;

            private ParameterGroupHolder(View v) {
                nameView = v.findViewById(R.id.tv_name);
                countView = v.findViewById(R.id.tv_num);
            }
        }
    }
}
