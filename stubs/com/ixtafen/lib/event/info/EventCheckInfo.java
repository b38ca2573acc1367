// Stand-in for the Ixtafen event library (com.ixtafen.lib:event; not served here): an event of the
// tracking plan, the parameters it must carry, and whether it passed.
package com.ixtafen.lib.event.info;

import java.util.ArrayList;
import java.util.List;

public class EventCheckInfo {
    public String eventName;
    public boolean isPass;
    public final List<String> parameters = new ArrayList<>();
}
