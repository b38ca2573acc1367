// Stand-in for the MidiDroid library (not served here): Pitch Bend (0xEn lsb msb).
package com.pdrogfer.mididroid.event;

public class PitchBend extends ChannelEvent {
    public PitchBend(long tick, long delta, int channel, int lsb, int msb) {
        super(tick, delta, 0xE0, channel, lsb, msb);
    }

    /** The 14-bit bend value, 0..16383; 8192 is the centre (no bend). */
    public int getBendAmount() {
        return (value2 << 7) | value1;
    }
}
