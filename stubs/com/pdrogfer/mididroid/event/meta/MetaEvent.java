// Stand-in for the MidiDroid library (not served here): a meta event (FF type <len> data); used as
// is for the meta types that have no own class here (text, end of track, key signature, ...).
package com.pdrogfer.mididroid.event.meta;

import com.pdrogfer.mididroid.event.MidiEvent;

public class MetaEvent extends MidiEvent {
    private final int type;
    private final byte[] data;

    public MetaEvent(long tick, long delta, int type, byte[] data) {
        super(tick, delta);
        this.type = type;
        this.data = data;
    }

    @Override
    public int getSize() {
        return data.length;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{tick=" + tick + ", type=0x" + Integer.toHexString(type)
                + ", size=" + data.length + "}";
    }
}
