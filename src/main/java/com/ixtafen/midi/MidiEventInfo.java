/*
 * Pairs a MIDI event with an adjustable offset, which the stream players sleep by as milliseconds.
 */
package com.ixtafen.midi;

import androidx.annotation.NonNull;

import com.pdrogfer.mididroid.event.MidiEvent;

public interface MidiEventInfo<T extends MidiEvent> {
    long getElapsed();

    @NonNull
    T getEvent();

    void setElapsed(long elapsed);


}
