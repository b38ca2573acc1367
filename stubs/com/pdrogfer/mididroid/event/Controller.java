// Stand-in for the MidiDroid library (not served here): Control Change (0xBn controller value).
package com.pdrogfer.mididroid.event;

public class Controller extends ChannelEvent {
    public Controller(long tick, long delta, int channel, int controllerType, int value) {
        super(tick, delta, 0xB0, channel, controllerType, value);
    }

    public int getControllerType() {
        return value1;
    }

    public int getValue() {
        return value2;
    }
}
