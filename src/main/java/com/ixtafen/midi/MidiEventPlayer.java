/*
 * Turns one parsed MIDI event into the matching FluidSynthEngine call and returns the engine's
 * result. The players use that result to decide which channels later need all-notes-off. play
 * tests the event's concrete type against seven kinds, and the first match decides the call.
 * simpleNoteOn and simpleNoteOff send a bare MusicalNote straight to channel 0.
 */
package com.ixtafen.midi;

import androidx.annotation.NonNull;

import com.pdrogfer.mididroid.event.ChannelAftertouch;
import com.pdrogfer.mididroid.event.Controller;
import com.pdrogfer.mididroid.event.MidiEvent;
import com.pdrogfer.mididroid.event.NoteOff;
import com.pdrogfer.mididroid.event.NoteOn;
import com.pdrogfer.mididroid.event.PitchBend;
import com.pdrogfer.mididroid.event.ProgramChange;
import com.pdrogfer.mididroid.event.SystemExclusiveEvent;

public final class MidiEventPlayer {
    public static boolean play(@NonNull FluidSynthEngine engine, @NonNull MidiEvent event, boolean allow) {
        NullChecks.requireNonNull(engine, event);
        if (event instanceof NoteOn) {
            NoteOn noteOn = (NoteOn) event;
            return engine.eventOn(noteOn.getChannel(), noteOn.getNoteValue(), noteOn.getVelocity());
        } else if (event instanceof NoteOff) {
            NoteOff noteOff = (NoteOff) event;
            return engine.eventOff(noteOff.getChannel(), noteOff.getNoteValue());
        } else if (event instanceof PitchBend) {
            PitchBend pitchBend = (PitchBend) event;
            return engine.pitchBend(pitchBend.getChannel(), pitchBend.getBendAmount());
        } else if (event instanceof ProgramChange) {
            ProgramChange programChange = (ProgramChange) event;
            return engine.programChange(programChange.getChannel(), programChange.getProgramNumber());
        } else if (event instanceof Controller) {
            Controller controller = (Controller) event;
            return engine.controlChange(controller.getChannel(), controller.getControllerType(), controller.getValue());
        } else if (event instanceof ChannelAftertouch) {
            ChannelAftertouch channelAftertouch = (ChannelAftertouch) event;
            return engine.channelPressure(channelAftertouch.getChannel(), channelAftertouch.getAmount());
        } else if (event instanceof SystemExclusiveEvent) {
            SystemExclusiveEvent systemExclusiveEvent = (SystemExclusiveEvent) event;
            // The raw system exclusive data is passed along with the size the event reports for
            // itself.
            return engine.systemExclusiveEvent(systemExclusiveEvent.getData(), event.getSize());
        } else {
            // Any other kind, such as a meta event, is not sent; the caller's allow flag becomes
            // the result, and SimpleMidiPlayer passes false, so no channel is recorded for these.
            return allow;
        }
    }

    public static boolean simpleNoteOff(@NonNull FluidSynthEngine engine, @NonNull MusicalNote note) {
        NullChecks.requireNonNull(engine, note);
        // Same channel 0 as simpleNoteOn, so a matching on/off pair addresses the same voice.
        return engine.eventOff(0, note.getNote());
    }

    public static boolean simpleNoteOn(@NonNull FluidSynthEngine engine, @NonNull MusicalNote note) {
        NullChecks.requireNonNull(engine, note);
        // Fixed velocity inside MIDI's 0 to 127 range.
        int velocity = 125;
        return engine.eventOn(0, note.getNote(), velocity);
    }

}
