// Stand-in for the MidiDroid library (not served here): a channel voice message (status 0x80-0xEF).
// Used as is for polyphonic key pressure (0xA0); the other kinds have their own subclasses.
package com.pdrogfer.mididroid.event;

public class ChannelEvent extends MidiEvent {
    final int type;
    final int channel;
    final int value1;
    final int value2;

    /** type is the high nibble of the status byte (0x80..0xE0), channel 0..15. */
    public ChannelEvent(long tick, long delta, int type, int channel, int value1, int value2) {
        super(tick, delta);
        this.type = type;
        this.channel = channel;
        this.value1 = value1;
        this.value2 = value2;
    }

    public int getChannel() {
        return channel;
    }

    @Override
    public int getSize() {
        return (type == 0xC0 || type == 0xD0) ? 1 : 2;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{tick=" + tick + ", channel=" + channel
                + ", type=0x" + Integer.toHexString(type) + ", " + value1 + ", " + value2 + "}";
    }
}
