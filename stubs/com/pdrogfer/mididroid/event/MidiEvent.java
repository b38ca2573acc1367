// Stand-in for the MidiDroid library (not served here), written from the Standard MIDI File
// spec: base of every event read from a track.
package com.pdrogfer.mididroid.event;

public abstract class MidiEvent {
    protected long tick;
    protected final long delta;

    protected MidiEvent(long tick, long delta) {
        this.tick = tick;
        this.delta = delta;
    }

    /** Absolute time of the event in ticks from the start of its track. */
    public long getTick() {
        return tick;
    }

    /** Number of data bytes the event carries (after its status byte, type and length). */
    public abstract int getSize();

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{tick=" + tick + ", delta=" + delta + ", size=" + getSize() + "}";
    }
}
