package com.ixtafen.midi;

/**
 * A note that MidiEventPlayer can sound on its own: its MIDI key number.
 */
public interface MusicalNote {
    int getNote();
}
