/*
 * Routes one MIDI event object to the matching FluidSynthEngine call by testing its type in a
 * fixed order; the first matching type wins, and that call's boolean result is returned. A null
 * engine or event throws NullPointerException before any test. An event of none of the listed
 * types returns defValue unchanged.
 */
package com.ixtafen.midi;

import midievent.ChannelPressureEvent;
import midievent.ControlChangeEvent;
import midievent.NoteOffEvent;
import midievent.NoteOnEvent;
import midievent.ObjectBase;
import midievent.PitchBendEvent;
import midievent.ProgramChangeEvent;
import midievent.SystemExclusiveEvent;

public abstract class EventDispatcher {

    public static boolean dispatch(FluidSynthEngine synthEngine, ObjectBase obj, boolean defValue) {
        NullChecks.requireNonNull(synthEngine, obj);
        if (obj instanceof NoteOnEvent) {
            NoteOnEvent event = (NoteOnEvent) obj;
            // data1 is sent as the key and data2 as the velocity.
            return synthEngine.eventOn(event.getChannel(), event.getData1(), event.getData2());
        } else if (obj instanceof NoteOffEvent) {
            NoteOffEvent event = (NoteOffEvent) obj;
            // Note off passes only data1, as the key; data2 is not used.
            return synthEngine.eventOff(event.getChannel(), event.getData1());
        } else if (obj instanceof PitchBendEvent) {
            PitchBendEvent event = (PitchBendEvent) obj;
            return synthEngine.pitchBend(event.getChannel(), event.getData1());
        } else if (obj instanceof ProgramChangeEvent) {
            ProgramChangeEvent event = (ProgramChangeEvent) obj;
            return synthEngine.programChange(event.getChannel(), event.getData1());
        } else if (obj instanceof ControlChangeEvent) {
            ControlChangeEvent event = (ControlChangeEvent) obj;
            return synthEngine.controlChange(event.getChannel(), event.getData1(),
                    event.getData2());
        } else if (obj instanceof ChannelPressureEvent) {
            ChannelPressureEvent event = (ChannelPressureEvent) obj;
            return synthEngine.channelPressure(event.getChannel(), event.getData1());
        } else if (obj instanceof SystemExclusiveEvent) {
            SystemExclusiveEvent event = (SystemExclusiveEvent) obj;
            // The length comes from the event's getLength(), not from the size of the data array.
            return synthEngine.systemExclusiveEvent(event.getData(), obj.getLength());
        } else {
            return defValue;
        }

    }

}
