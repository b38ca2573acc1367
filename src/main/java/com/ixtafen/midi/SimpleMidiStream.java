/*
 * Replays a timed list on a background thread with the same timing as SimpleMidiPlayer, but hands
 * each item to a settable ConsumerCompat instead of playing it. Each channel event passed along
 * adds its channel to mChannels, so allNoteOff can silence those channels on a caller-supplied
 * engine. start launches the thread, pause and resume gate it through mSyncLocker, and stop sets
 * the flag and interrupts. isFinished is true only once start has run, stop has set the flag and
 * mThread is null.
 */
package com.ixtafen.midi;

import androidx.annotation.NonNull;

import com.pdrogfer.mididroid.event.ChannelEvent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class SimpleMidiStream<T extends MidiEventInfo> implements Runnable {
    private final AtomicBoolean mPause = new AtomicBoolean(false);
    private final Object mSyncLocker = new Object();
    private final Set<Integer> mChannels = new HashSet<>();
    private final List<T> mData;
    private volatile boolean mStop = false;
    private Thread mThread;
    private ConsumerCompat<T> mAction = null;

    /**
     * Stays true after the first start, so a stream that never started never reports finished.
     */
    private boolean mStarted = false;

    public SimpleMidiStream(@NonNull List<T> data) {
        mData = data;
    }

    private void pauseExec(){
        synchronized (mSyncLocker){
            try{
                // Only the pause flag is rechecked; stop breaks this wait through the interrupt
                // caught below, and run then checks mStop.
                while(mPause.get()){
                    mSyncLocker.wait();
                }
            }catch (InterruptedException e){
                e.printStackTrace();
            }
        }
    }

    public void allNoteOff(@NonNull FluidSynthEngine engine){
        // mChannels has its own lock because run adds to it without holding the stream's lock.
        synchronized (mChannels){
            for(int channelId : mChannels){
                engine.allNotesOff(channelId);
            }
            mChannels.clear();
        }
    }

    public ConsumerCompat<T> getAction() {
        return mAction;
    }

    public boolean isFinished(){
        return mStop && mThread == null && mStarted;
    }

    public synchronized void pause(){
        if(mPause.get()){
            return;
        }
        mPause.set(true);
    }

    public synchronized void resume(){
        if(!mPause.get()){
            return;
        }
        mPause.set(false);
        synchronized (mSyncLocker){
            // The one waiter is the playback thread in pauseExec, so a single notify wakes it.
            mSyncLocker.notify();
        }
    }

    @Override
    public void run() {
        try {
            long previous = 0;
            for(T info : mData){
                long wait = info.getElapsed() - previous;
                previous = info.getElapsed();

                if(mStop){
                    break;
                }
                if (wait >= 1) {
                    Thread.sleep(wait);
                }
                if(mStop){
                    break;
                }
                if(mPause.get()){
                    pauseExec();
                    if(mStop){
                        break;
                    }
                }

                // Read once into a local, so a concurrent setAction cannot change it between the
                // null check and the call.
                ConsumerCompat<T> action = mAction;
                if(action != null){
                    action.accept(info);
                }
                // The channel is recorded even when no action is set.
                if(info.getEvent() instanceof ChannelEvent){
                    synchronized (mChannels){
                        mChannels.add(((ChannelEvent)info.getEvent()).getChannel());
                    }
                }
            }
        }catch (InterruptedException e){
            e.printStackTrace();
        }
        synchronized (this){
            if(mThread == Thread.currentThread()){
                mThread = null;
            }
        }
    }

    public void setAction(ConsumerCompat<T> action) {
        mAction = action;
    }

    public synchronized void start(){
        if(mThread != null){
            return;
        }
        mStop = false;
        mPause.set(false);
        mStarted = true;
        mChannels.clear();
        mThread = new Thread(this);
        mThread.start();
    }

    public synchronized void stop(){
        mStop = true;

        if(mThread != null){
            try {
                mThread.interrupt();
            }catch (Exception e){
                e.printStackTrace();
            }
            // No notes are silenced here; callers use allNoteOff with their own engine.
            mThread = null;
        }
    }
}
