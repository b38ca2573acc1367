/*
 * Filters note-on requests per note number before passing them to one FluidSynthEngine channel,
 * and counts each number's sounding notes so note-offs stay balanced. noteOn fetches or creates
 * the note's NoteState under the map lock. Under that state's lock it rejects a repeat inside the
 * delay window, and records the time only when the engine accepts. noteOff releases one counted
 * note and ignores notes never played or already released.
 */
package com.ixtafen.midi;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 处理每个双次Note开关，处理额外的重复判定，防止在同一个时间点内播放多个相同的音符
 */
public class AtomEventNote {
    /**
     * Milliseconds, since it is compared with differences of System.currentTimeMillis, so 125 ms.
     */
    private static final int DEFAULT_DELAY = 25 * 5;
    private final FluidSynthEngine mEngine;
    private final Map<Integer, NoteState> mNoteMap = new ConcurrentHashMap<>();
    private final int mChannel;
    private int delay = DEFAULT_DELAY;

    public AtomEventNote(@NonNull FluidSynthEngine engine){
        this(engine, 0);
    }

    public AtomEventNote(@NonNull FluidSynthEngine engine, int channel){
        NullChecks.requireNonNull(engine);
        mEngine = engine;
        mChannel = channel;
    }

    public int getDelay() {
        return delay;
    }

    public void noteOff(int note) {
        NoteState state = mNoteMap.get(note);
        if(state == null) {
            return;
        }
        synchronized (state) {
            if(state.activeCount > 0) {
                state.activeCount--;
                mEngine.eventOff(mChannel, note);
            }
        }
    }

    public boolean noteOn(int note, int velocity) {
        boolean playable;
        NoteState state;
        // Locking the map makes fetch-or-create atomic, so two threads starting the same note
        // share one NoteState.
        synchronized (mNoteMap) {
            state = mNoteMap.get(note);
            if(state == null){
                state = new NoteState(note);
                mNoteMap.put(note, state);
            }
        }
        long now = System.currentTimeMillis();
        synchronized (state) {
            // Example with delay 125 and the last accepted note at 1000: now 1100 gives 100 and is
            // rejected, while now 1130 passes; lastNoteTime starts at 0, so a first note passes.
            if(Math.abs(now - state.lastNoteTime) < delay){
                return false;
            }
            playable = mEngine.eventOn(mChannel, note, velocity);
            if(playable){
                state.activeCount++;
                state.lastNoteTime = now;
            }
        }
        return playable;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    private final class NoteState {
        final int note;
        volatile int activeCount;
        long lastNoteTime = 0;
        NoteState(int note) {
            this.note = note;
            this.activeCount = 0;
        }
    }
}
