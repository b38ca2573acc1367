// Stand-in for the Ixtafen debug console library (com.ixtafen.lib:console; not served here): one
// check-list row (state 0, 1 or 2).
package com.ixtafen.lib.console.info;

public class CheckStatus {
    private String name;
    private String tag;
    private int state;

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public int getState() {
        return state;
    }
}
