/*
 * Holds one parsed event with its playback time in milliseconds and the index of its source track;
 * MidiParser builds these and the players schedule by elapsed.
 */
package com.ixtafen.midi;

import androidx.annotation.NonNull;

import com.pdrogfer.mididroid.event.MidiEvent;

public class SingleMidiEventInfo<T extends MidiEvent> implements MidiEventInfo<T> {
    private final T event;
    private long elapsed;
    /**
     * Public and mutable; within these classes only toString reads it.
     */
    public int track;

    public SingleMidiEventInfo(@NonNull T event, long elapsed, int track) {
        this.event = event;
        this.elapsed = elapsed;
        this.track = track;
    }

    @Override
    public long getElapsed() {
        return elapsed;
    }

    @NonNull
    @Override
    public T getEvent() {
        return event;
    }

    @Override
    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    @Override
    public String toString() {
        return "SingleMidiEventInfo{" +
                "event=" + event +
                ", elapsed=" + elapsed +
                ", track=" + track +
                '}';
    }
}
