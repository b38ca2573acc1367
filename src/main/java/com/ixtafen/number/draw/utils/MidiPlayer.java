/*
 * Plays a list of timed MIDI events on a FluidSynthEngine, in an endless loop on its own thread.
 * play starts the thread, which sleeps between events by the gap in their elapsed times and sends
 * each event through MidiEventPlayer.play. pause and resume park and wake that thread through
 * mSyncLocker, and pause silences every channel recorded in mChannels, as stop does. stop sets
 * mStop and interrupts the thread, and run checks mStop around each sleep and each pause.
 */
package com.ixtafen.number.draw.utils;

import androidx.annotation.NonNull;

import com.ixtafen.midi.FluidSynthEngine;
import com.ixtafen.midi.MidiEventPlayer;
import com.ixtafen.midi.SingleMidiEventInfo;
import com.pdrogfer.mididroid.event.ChannelEvent;
import com.pdrogfer.mididroid.event.MidiEvent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class MidiPlayer implements Runnable {

    private final List<SingleMidiEventInfo<MidiEvent>> mData;
    private final FluidSynthEngine mEngine;
    private final AtomicBoolean mPause = new AtomicBoolean(false);
    private final Object mSyncLocker = new Object();
    /**
     * Holds the channels that got a played channel event since the last silence. allNoteOff sends
     * all-notes-off to exactly these and empties the set while holding its monitor, so run cannot
     * add a channel in the middle.
     */
    private final Set<Integer> mChannels = Collections.synchronizedSet(new HashSet<>());
    private Thread mThread;
    private volatile boolean mStop = false;

    public MidiPlayer(@NonNull List<SingleMidiEventInfo<MidiEvent>> data, @NonNull FluidSynthEngine engine) {
        this.mData = data;
        this.mEngine = engine;
    }

    private void allNoteOff() {
        synchronized (mChannels) {
            for (int channel : mChannels) mEngine.allNotesOff(channel);
            mChannels.clear();
        }
    }

    private void pausePlay() {
        synchronized (mSyncLocker) {
            try {
                // Loops so that a spurious wakeup keeps waiting. An interrupt from stop lands in
                // the catch and returns, and run's mStop check then ends the loop.
                while (mPause.get() && !mStop) {
                    mSyncLocker.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void pause() {
        if (mPause.get()) {
            return;
        }
        mPause.set(true);
        allNoteOff();
    }

    public synchronized void play() {
        // Only one playback thread runs at a time; a second play while one is running is ignored.
        if (mThread != null) {
            return;
        }
        mStop = false;
        mPause.set(false);
        mChannels.clear();
        mThread = new Thread(this);
        mThread.start();
    }

    public synchronized void resume() {
        if (!mPause.get()) {
            return;
        }
        mPause.set(false);
        synchronized (mSyncLocker) {
            mSyncLocker.notifyAll();
        }
    }

    @Override
    public void run() {
        if (mData.isEmpty()) {
            return;
        }

        Iterator<SingleMidiEventInfo<MidiEvent>> iterator = mData.iterator();
        long lastElapsed = 0L;
        try {
            while (true) {
                if (!iterator.hasNext()) {
                    // Wraps to the start, so the list repeats until stop is called.
                    iterator = mData.iterator();
                }
                SingleMidiEventInfo<MidiEvent> info = iterator.next();
                // After a wrap the gap goes negative (elapsed 250 then 0 gives -250), so the first
                // event of the new round plays with no wait.
                long sleep = info.getElapsed() - lastElapsed;
                lastElapsed = info.getElapsed();
                if (mStop) break;
                if (sleep >= 1) {
                    Thread.sleep(sleep);
                }
                if (mStop) break;
                if (mPause.get()) {
                    pausePlay();
                }
                if (mStop) break;

                if (MidiEventPlayer.play(mEngine, info.getEvent(), false) && (info.getEvent() instanceof ChannelEvent)) {
                    mChannels.add(((ChannelEvent) info.getEvent()).getChannel());
                }
            }
        } catch (InterruptedException ignore) {

        }

        synchronized (this) {
            // Clears the field only if it still points at this thread, so an old thread ending
            // after stop and a new play cannot erase the newer thread's reference.
            if (mThread == Thread.currentThread()) {
                mThread = null;
            }
        }
    }

    public synchronized void stop() {
        mStop = true;

        Thread t = mThread;
        if (t == null) {
            return;
        }
        try {
            // Wakes the thread from Thread.sleep or from the wait in pausePlay, so it sees mStop
            // without finishing its delay.
            t.interrupt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        allNoteOff();
        mThread = null;
    }
}
