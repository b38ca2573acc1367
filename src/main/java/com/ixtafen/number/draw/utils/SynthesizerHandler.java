/*
 * Lazily created singleton that sends note-on events to a FluidSynthEngine and ends each note
 * three seconds later from a background HandlerThread. start() builds the engine once and creates
 * the thread and its NoteOffHandler, and noteOn does nothing until then. Each noteOn stores a
 * fresh token for its note in notes and posts a delayed message carrying that token. The handler
 * turns the note off only if the token still matches, so an old timer cannot cut a note that was
 * played again. The engine, handler and thread are guarded by the instance lock.
 */
package com.ixtafen.number.draw.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtafen.midi.FluidSynthEngine;
import com.ixtafen.number.draw.core.App;

import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("UnusedReturnValue")
public final class SynthesizerHandler {
    /**
     * Volatile so that the double-checked lock in getInstance never hands out a partly built
     * instance.
     */
    private static volatile SynthesizerHandler sInstance;
    /**
     * Maps a note number to the token of its most recent noteOn that has not yet been turned off.
     */
    private final ConcurrentHashMap<Integer, Long> notes = new ConcurrentHashMap<>();
    private HandlerThread handlerThread;
    private NoteOffHandler handler;
    private FluidSynthEngine engine;
    /**
     * Pre-incremented under the lock on each noteOn, so each token differs from every earlier one.
     */
    private long tokenSeq = Long.MIN_VALUE;

    private SynthesizerHandler() {
    }

    /**
     * If any Throwable is thrown, engine is left null, so start returns without a thread and
     * noteOn stays a no-op.
     */
    private void initEngine() {
        if (engine != null) return;
        try {
            engine = new FluidSynthEngine();
            engine.getSettings().setGain(1.75);
            engine.loadSoundFont(App.getInst().getAssets(), "sounds/notes_1.sound");
        } catch (Throwable t) {
            t.printStackTrace();
            engine = null;
        }
    }

    public static boolean isCreatedInstance() {
        return sInstance != null;
    }

    /**
     * The two-argument remove succeeds only while the note still maps to this exact token.
     */
    private synchronized boolean removeNoteOff(int midi, long token) {
        return notes.remove(midi, token);
    }

    public synchronized void destroy() {
        if (engine == null) return;
        // The thread is stopped before the engine is released, so no queued note-off can reach a
        // destroyed engine.
        if (handlerThread != null) stop();
        engine.destroy();
        engine = null;
    }

    /**
     * Stops the thread and playback but keeps the loaded engine, so a later start skips the sound
     * font load and only restarts it.
     */
    public synchronized void destroyFromActivity() {
        if (engine == null) return;
        if (handlerThread != null) stop();
    }

    @NonNull
    public static SynthesizerHandler getInstance() {
        if (sInstance == null) {
            synchronized (SynthesizerHandler.class) {
                if (sInstance == null) sInstance = new SynthesizerHandler();
            }
        }
        return sInstance;
    }

    @Nullable
    public FluidSynthEngine getEngine() {
        return engine;
    }

    public synchronized void noteOn(int midi, int velocity) {
        if (engine == null || handler == null) return;
        // Playing a sounding note again ends it first and drops its old token. Example: noteOn(60)
        // at 0 s gets token A and again at 1 s gets token B; A's message at 3 s finds B stored and
        // does nothing, and B's message at 4 s ends the note.
        if (notes.remove(midi) != null) engine.eventOff(0, midi);
        long token = ++tokenSeq;
        notes.put(midi, token);
        engine.eventOn(0, midi, velocity);
        Message msg = new Message();
        msg.arg1 = midi;
        msg.obj = token;
        handler.sendMessageDelayed(msg, 3000L);
    }

    public synchronized void pause() {
        if (engine == null) return;
        engine.pause();
    }

    public synchronized void resume() {
        if (engine == null) return;
        engine.resume();
    }

    public synchronized void start() {
        // A second start while running is ignored.
        if (handlerThread != null) return;
        initEngine();
        if (engine == null) return;

        handlerThread = new HandlerThread("MusicNotes");
        handlerThread.start();

        engine.start();
        handler = new NoteOffHandler(handlerThread.getLooper());
    }

    public synchronized void stop() {
        if (handlerThread == null) return;
        // Quitting the looper throws away pending note-off messages, so their notes stay in the
        // map until the same note is played again.
        handlerThread.quit();
        handlerThread = null;
        handler = null;

        if (engine != null) engine.stop();
    }

    private class NoteOffHandler extends Handler {

        NoteOffHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            synchronized (SynthesizerHandler.this) {
                if (engine == null) return;
                // obj holds the boxed Long token set by noteOn.
                long token = (long) msg.obj;
                if (removeNoteOff(msg.arg1, token)) {
                    // Held under the same lock as destroy(), so engine stays set between these steps.
                    if (engine == null) return;
                    engine.eventOff(0, msg.arg1);
                }
            }
        }
    }
}
