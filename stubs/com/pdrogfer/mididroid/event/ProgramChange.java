// Stand-in for the MidiDroid library (not served here): Program Change (0xCn program).
package com.pdrogfer.mididroid.event;

public class ProgramChange extends ChannelEvent {
    public ProgramChange(long tick, long delta, int channel, int program) {
        super(tick, delta, 0xC0, channel, program, 0);
    }

    public int getProgramNumber() {
        return value1;
    }
}
