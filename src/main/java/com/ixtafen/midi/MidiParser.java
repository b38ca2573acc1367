/*
 * Flattens every track of a MidiFile into one list of events stamped with their playback time in
 * milliseconds. parse resets state, then advances a simulated clock two ticks per step. At each
 * step every TrackQueue hands over the events whose tick has been reached, and dispatch keeps
 * channel and system exclusive events. Tempo and TimeSignature events change how later ticks turn
 * into time or feed the metronome. The loop ends when no queue has events left, so results are
 * ordered by step, then by track order within a step.
 */
package com.ixtafen.midi;

import com.pdrogfer.mididroid.MidiFile;
import com.pdrogfer.mididroid.MidiTrack;
import com.pdrogfer.mididroid.event.ChannelEvent;
import com.pdrogfer.mididroid.event.MidiEvent;
import com.pdrogfer.mididroid.event.SystemExclusiveEvent;
import com.pdrogfer.mididroid.event.meta.Tempo;
import com.pdrogfer.mididroid.event.meta.TimeSignature;
import com.pdrogfer.mididroid.util.MetronomeTick;

import java.util.ArrayList;
import java.util.Iterator;

public class MidiParser {
    /**
     * Ticks per loop step; an event is stamped with the time of the first step at or past its
     * tick, so an event at tick 3 gets the time of tick 4.
     */
    private static final int STEP = 2;
    private ArrayList<SingleMidiEventInfo<MidiEvent>> mEvents;
    private MetronomeTick mMetronome;
    private double mMsElapsed;
    private double mTicksElapsed;
    private int mMPQN; // microseconds per quarternote
    private int mPPQ;  // pulses per quarternote
    private MidiFile mMidiFile;

    private TrackQueue[] mEventQueues;

    public MidiParser(MidiFile midi) {
        mMidiFile = midi;
        mMPQN = 500000; // set to a standard 120bpm just in case
        mPPQ = midi.getResolution();
        mMetronome = new MetronomeTick(new TimeSignature(), mPPQ);
    }

    private void dispatch(MidiEvent event, int trackIndex) {
        // Exact class comparison, so only these exact meta classes take the tempo and signature
        // branches.
        if (event.getClass().equals(Tempo.class)) {
            Tempo tempo = (Tempo) event;
            mMPQN = tempo.getMpqn();
        } else if (event.getClass().equals(TimeSignature.class)) {
            // The beat number is read before setTimeSignature replaces the signature.
            boolean notOnBeatOne = (mMetronome.getBeatNumber() != 1);
            mMetronome.setTimeSignature((TimeSignature) event);

            if (notOnBeatOne)
                dispatch(mMetronome, 0);
        } else if (event.getClass().equals(SystemExclusiveEvent.class)) {
            // The time is mMsElapsed truncated to whole milliseconds.
            mEvents.add(new SingleMidiEventInfo<>(event, (long) mMsElapsed, trackIndex));
        } else if (event instanceof ChannelEvent) {
            mEvents.add(new SingleMidiEventInfo<>(event, (long) mMsElapsed, trackIndex));
        }
    }

    private void reset() {
        mTicksElapsed = 0.0;
        mMsElapsed = 0.0;
        mMetronome.setTimeSignature(new TimeSignature());
        mEvents = new ArrayList<>();
        ArrayList<MidiTrack> tracks = mMidiFile.getTracks();
        if (mEventQueues == null) {
            mEventQueues = new TrackQueue[tracks.size()];
        }
        for (int i = 0; i < tracks.size(); i++) {
            mEventQueues[i] = new TrackQueue(tracks.get(i), i);
        }
    }

    private double ticksToMs(double ticks) {
        // Example: 2 ticks at 500000 microseconds per quarter and 480 pulses per quarter give 2 ×
        // 500000 / 480 / 1000 ≈ 2.083 ms.
        return (ticks * mMPQN / mPPQ) / 1000.0;
    }

    public ArrayList<SingleMidiEventInfo<MidiEvent>> parse() {
        reset();
        boolean firstTime = true;

        while (true) {
            // The first pass adds nothing, so events at tick 0 are collected at time 0 before the
            // clock moves.
            double tickInc = firstTime ? 0.0 : STEP;
            if (mMetronome.update(tickInc)) {
                dispatch(mMetronome, 0);
            }
            firstTime = false;

            mTicksElapsed += tickInc;
            // The time uses whatever mMPQN earlier dispatches set, so a tempo change only affects
            // the steps after it.
            mMsElapsed += ticksToMs(tickInc);

            boolean hasNextEvent = false;
            for (TrackQueue queue : mEventQueues) {
                if (queue.hasNextEvent()) {
                    ArrayList<MidiEvent> events = queue.collectEventsUntil(mTicksElapsed);
                    for (MidiEvent event : events) {
                        dispatch(event, queue.getTrackIndex());
                    }
                    // Any queue with events left keeps the loop running.
                    hasNextEvent |= queue.hasNextEvent();
                }
            }
            if (!hasNextEvent) {
                ArrayList<SingleMidiEventInfo<MidiEvent>> events = mEvents;
                // The field is dropped after handing the list out; a later parse builds a fresh
                // list in reset.
                mEvents = null;
                return events;
            }
        }
    }

    /**
     * Cursor over one track's events in stored order, with one look-ahead event; collection stops
     * at the first later event, so the track must be tick-ordered.
     */
    private final class TrackQueue {
        private MidiTrack track;
        private final int trackIndex;
        private Iterator<MidiEvent> iterator;
        private MidiEvent nextEvent;
        private final ArrayList<MidiEvent> events = new ArrayList<>();

        TrackQueue(MidiTrack track, int trackIndex) {
            this.trackIndex = trackIndex;
            this.track = track;
            iterator = track.getEvents().iterator();
            if (iterator.hasNext()) {
                nextEvent = iterator.next();
            }
        }

        ArrayList<MidiEvent> collectEventsUntil(double ticks) {
            // The same list is cleared and refilled on each call, so the caller must use it before
            // calling again, as parse does.
            events.clear();
            while (nextEvent != null && nextEvent.getTick() <= ticks) {
                events.add(nextEvent);
                if (iterator.hasNext()) {
                    nextEvent = iterator.next();
                } else {
                    nextEvent = null;
                }
            }
            return events;
        }

        boolean hasNextEvent() {
            return nextEvent != null;
        }

        int getTrackIndex() {
            return trackIndex;
        }
    }
}
