// Stand-in for the Ixtafen debug console library (com.ixtafen.lib:console; not served here): the
// libraries that register check lists with it are not in this build, so no check is registered.
package com.ixtafen.lib.console;

import com.ixtafen.lib.console.imp.CheckImp;

import java.util.Collections;
import java.util.List;

public final class IxtafenConsole {
    private IxtafenConsole() {
    }

    public static List<CheckImp> getAllCheckList() {
        return Collections.emptyList();
    }
}
