// Stand-in for the MidiDroid library (not served here): a metronome that counts beats of the
// current time signature as ticks are fed to it; it is itself passed around as an event.
package com.pdrogfer.mididroid.util;

import com.pdrogfer.mididroid.event.MidiEvent;
import com.pdrogfer.mididroid.event.meta.TimeSignature;

public class MetronomeTick extends MidiEvent {
    private final int resolution;
    private TimeSignature signature;
    private double ticksPerBeat;
    private double ticksInBeat;
    private double totalTicks;
    private int beatNumber;

    /** resolution: ticks per quarter note of the file. */
    public MetronomeTick(TimeSignature signature, int resolution) {
        super(0, 0);
        this.resolution = resolution;
        setTimeSignature(signature);
    }

    /** Switches to a new signature; counting restarts at beat 1 of a new measure. */
    public void setTimeSignature(TimeSignature signature) {
        this.signature = signature;
        this.ticksPerBeat = resolution * 4.0 / signature.getDenominator();
        this.ticksInBeat = 0;
        this.beatNumber = 1;
    }

    /** Adds elapsed ticks; returns true if at least one beat boundary was crossed. */
    public boolean update(double ticksElapsed) {
        totalTicks += ticksElapsed;
        tick = (long) totalTicks;
        if (ticksPerBeat <= 0) return false;
        ticksInBeat += ticksElapsed;
        boolean crossed = false;
        while (ticksInBeat >= ticksPerBeat) {
            ticksInBeat -= ticksPerBeat;
            beatNumber = beatNumber % signature.getNumerator() + 1;
            crossed = true;
        }
        return crossed;
    }

    /** 1-based beat within the current measure. */
    public int getBeatNumber() {
        return beatNumber;
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public String toString() {
        return "MetronomeTick{tick=" + tick + ", beat=" + beatNumber + "/" + signature.getNumerator() + "}";
    }
}
