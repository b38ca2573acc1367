// Stand-in for the MidiDroid library (not served here): a System Exclusive event (F0 <len> data,
// or an F7 <len> escape packet).
package com.pdrogfer.mididroid.event;

public class SystemExclusiveEvent extends MidiEvent {
    private final byte[] data;

    /** data: the bytes after the length, without a closing 0xF7. */
    public SystemExclusiveEvent(long tick, long delta, byte[] data) {
        super(tick, delta);
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public int getSize() {
        return data.length;
    }
}
