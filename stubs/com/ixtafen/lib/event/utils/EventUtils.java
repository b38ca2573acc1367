// Stand-in for the Ixtafen event library (com.ixtafen.lib:event; not served here): the tracking
// plan that events are checked against comes from its server, which can't be had, so no event is
// checked.
package com.ixtafen.lib.event.utils;

import android.content.Context;

import com.ixtafen.lib.event.info.EventCheckInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class EventUtils {
    private EventUtils() {
    }

    public static void init(Context context) {
    }

    /** The plan's events by name. */
    public static Map<String, EventCheckInfo> getCheckResults() {
        return Collections.emptyMap();
    }

    public static List<EventCheckInfo> getCheckedEvents() {
        return Collections.emptyList();
    }
}
