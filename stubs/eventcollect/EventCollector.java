// Stand-in for the Ixtafen event library's collector (renamed eventcollect; not served here): the
// app's analytics go to their own stand-ins, and nothing is collected here.
package eventcollect;

import com.ixtafen.lib.event.info.CollectEventInfo;

public final class EventCollector {
    private static final CollectEventInfo current = new CollectEventInfo();

    private EventCollector() {
    }

    public static CollectEventInfo getCurrent() {
        return current;
    }
}
