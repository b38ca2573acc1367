// Stand-in for the MidiDroid library (not served here): Channel Pressure (0xDn amount).
package com.pdrogfer.mididroid.event;

public class ChannelAftertouch extends ChannelEvent {
    public ChannelAftertouch(long tick, long delta, int channel, int amount) {
        super(tick, delta, 0xD0, channel, amount, 0);
    }

    public int getAmount() {
        return value1;
    }
}
