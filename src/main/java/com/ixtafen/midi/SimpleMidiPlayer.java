/*
 * Replays a timed event list through a FluidSynthEngine on its own thread, sleeping between events
 * by the difference of their elapsed times. play starts the thread, and pause makes it block
 * before the next event and silences the used channels. resume wakes it, and stop sets the stop
 * flag, interrupts the thread and silences channels. Control methods synchronize on the player,
 * and run takes the same lock to record channels and clear mThread.
 */
package com.ixtafen.midi;

import androidx.annotation.NonNull;

import com.pdrogfer.mididroid.event.ChannelEvent;
import com.pdrogfer.mididroid.event.MidiEvent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class SimpleMidiPlayer implements Runnable {
    private final AtomicBoolean mPause = new AtomicBoolean(false);
    private final Object mSyncLocker = new Object();
    /**
     * Channels that accepted a channel event; read and cleared by allNoteOff only inside the
     * player's lock, from pause and stop.
     */
    private final Set<Integer> mChannels = new HashSet<>();
    private final FluidSynthEngine mEngine;
    private final List<SingleMidiEventInfo<MidiEvent>> mData;
    private volatile boolean mStop = false;
    private Thread mThread;

    public SimpleMidiPlayer(@NonNull List<SingleMidiEventInfo<MidiEvent>> data, @NonNull FluidSynthEngine engine) {
        mData = data;
        mEngine = engine;
    }

    private void allNoteOff(){
        for(int channelId : mChannels){
            mEngine.allNotesOff(channelId);
        }
        mChannels.clear();
    }

    private void pausePlay(){
        synchronized (mSyncLocker){
            try{
                // Both flags are rechecked after each wake, so a wake-up without resume keeps
                // waiting and a set stop flag ends the wait.
                while(mPause.get() && !mStop){
                    mSyncLocker.wait();
                }
            }catch (InterruptedException e){
                // stop's interrupt ends the wait here; run then sees mStop and leaves the loop.
                e.printStackTrace();
            }
        }
    }

    public synchronized void pause(){
        if(mPause.get()){
            return;
        }
        mPause.set(true);
        allNoteOff();
    }

    public synchronized void play(){
        // A second play while a thread runs is ignored; once stop clears mThread, play restarts
        // from the first event.
        if(mThread != null){
            return;
        }
        mStop = false;
        mPause.set(false);
        mChannels.clear();
        mThread = new Thread(this);
        mThread.start();
    }

    public synchronized void resume(){
        if(!mPause.get()){
            return;
        }
        mPause.set(false);
        synchronized (mSyncLocker){
            mSyncLocker.notifyAll();
        }
    }

    @Override
    public void run() {
        try {
            long previous = 0;
            for(SingleMidiEventInfo<MidiEvent> info : mData){
                // Waits are relative: elapsed 0, 500, 500, 1200 give sleeps of 0, 500, none and
                // 700 ms, and time spent paused does not shorten later waits.
                long wait = info.getElapsed() - previous;
                previous = info.getElapsed();

                if(mStop){
                    break;
                }
                if (wait >= 1) {
                    // An interrupt from stop throws here and ends playback through the catch.
                    Thread.sleep(wait);
                }
                if(mStop){
                    break;
                }
                if(mPause.get()){
                    pausePlay();
                }
                if(mStop){
                    break;
                }

                if(MidiEventPlayer.play(mEngine, info.getEvent(), false)
                        && info.getEvent() instanceof ChannelEvent){
                    synchronized (this){
                        mChannels.add(((ChannelEvent)info.getEvent()).getChannel());
                    }
                }
            }
        }catch (InterruptedException e){
            e.printStackTrace();
        }
        synchronized (this){
            // Clears mThread only if it is still this thread, so a thread finishing after stop and
            // a new play leaves the newer reference alone.
            if(mThread == Thread.currentThread()){
                mThread = null;
            }
        }
    }

    public synchronized void stop(){
        mStop = true;

        if(mThread != null){
            try {
                mThread.interrupt();
            }catch (Exception e){
                e.printStackTrace();
            }
            allNoteOff();
            mThread = null;
        }
    }
}
