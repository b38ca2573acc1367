// Stand-in for the MidiDroid library (not served here): Note On (0x9n key velocity).
// A velocity of 0 is kept as a Note On, as stored in the file.
package com.pdrogfer.mididroid.event;

public class NoteOn extends ChannelEvent {
    public NoteOn(long tick, long delta, int channel, int note, int velocity) {
        super(tick, delta, 0x90, channel, note, velocity);
    }

    public int getNoteValue() {
        return value1;
    }

    public int getVelocity() {
        return value2;
    }
}
