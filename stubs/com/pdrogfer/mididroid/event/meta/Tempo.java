// Stand-in for the MidiDroid library (not served here): Set Tempo meta event (FF 51 03 tttttt).
package com.pdrogfer.mididroid.event.meta;

public class Tempo extends MetaEvent {
    private final int mpqn;

    public Tempo(long tick, long delta, byte[] data) {
        super(tick, delta, 0x51, data);
        this.mpqn = ((data[0] & 0xFF) << 16) | ((data[1] & 0xFF) << 8) | (data[2] & 0xFF);
    }

    /** Microseconds per quarter note. */
    public int getMpqn() {
        return mpqn;
    }
}
