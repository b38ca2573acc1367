// Stand-in for the Ixtafen event library (com.ixtafen.lib:event; not served here): the analytics
// events collected in this run, with their parameters and values and how often each came.
package com.ixtafen.lib.event.info;

import java.util.ArrayList;
import java.util.List;

public class CollectEventInfo {
    public final List<EventInfo> eventInfoList = new ArrayList<>();

    public CollectEventInfo copy() {
        CollectEventInfo copy = new CollectEventInfo();
        copy.eventInfoList.addAll(eventInfoList);
        return copy;
    }

    public static class EventInfo {
        public String name;
        public final List<ParameterInfo> parameterInfoList = new ArrayList<>();
        private int num;

        public int getNum() {
            return num;
        }
    }

    public static class ParameterInfo {
        public String name;
        public final List<ValueInfo> valueInfoList = new ArrayList<>();
        private int num;

        public int getNum() {
            return num;
        }
    }

    public static class ValueInfo {
        public String name;
        private int num;

        public int getNum() {
            return num;
        }
    }
}
