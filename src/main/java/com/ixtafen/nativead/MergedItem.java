/*
 * Immutable value for one merged-list entry: a position, an id and whether the entry was injected.
 * Injected entries use their position as their id, and equals compares all three fields.
 */
package com.ixtafen.nativead;

/**
 * 内部使用的信息结构体
 */
class MergedItem {

    final int position;
    final long id;
    final boolean injected;

    private MergedItem(int position, long id, boolean injected) {
        this.position = position;
        this.id = id;
        this.injected = injected;
    }

    static MergedItem injectedAt(int position) {
        return new MergedItem(position, position, true);
    }

    static MergedItem ofItem(int position, long id) {
        return new MergedItem(position, id, false);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MergedItem that = (MergedItem) o;
        return position == that.position
                && id == that.id
                && injected == that.injected;
    }
}
