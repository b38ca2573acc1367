// Stand-in for the MidiDroid library (not served here): Time Signature meta event
// (FF 58 04 nn dd cc bb; the denominator is stored as a power of two).
package com.pdrogfer.mididroid.event.meta;

public class TimeSignature extends MetaEvent {
    private final int numerator;
    private final int denominatorPower;

    /** 4/4, 24 MIDI clocks per click, 8 notated 32nd notes per quarter note. */
    public TimeSignature() {
        this(0, 0, new byte[] {4, 2, 24, 8});
    }

    public TimeSignature(long tick, long delta, byte[] data) {
        super(tick, delta, 0x58, data);
        this.numerator = Math.max(1, data[0] & 0xFF);
        this.denominatorPower = Math.min(data[1] & 0xFF, 30);
    }

    public int getNumerator() {
        return numerator;
    }

    /** The real denominator, e.g. 8 for 6/8. */
    public int getDenominator() {
        return 1 << denominatorPower;
    }
}
