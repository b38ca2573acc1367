// Stand-in for the MidiDroid library (not served here): Note Off (0x8n key velocity).
package com.pdrogfer.mididroid.event;

public class NoteOff extends ChannelEvent {
    public NoteOff(long tick, long delta, int channel, int note, int velocity) {
        super(tick, delta, 0x80, channel, note, velocity);
    }

    public int getNoteValue() {
        return value1;
    }
}
