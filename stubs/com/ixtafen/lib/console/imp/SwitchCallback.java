// Stand-in for the Ixtafen debug console library (com.ixtafen.lib:console; not served here): the
// state behind a console switch.
package com.ixtafen.lib.console.imp;

public interface SwitchCallback {
    boolean onGet();

    void onChange(boolean isChecked);
}
