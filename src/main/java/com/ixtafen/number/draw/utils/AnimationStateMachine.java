/*
 * Drives per-frame animation callbacks on a background thread whose life follows the view's window
 * attachment. Attaching starts a HandlerThread whose looper, once ready, fetches that thread's
 * Choreographer and starts posting frames; detaching quits it. Each frame calls every registered
 * state, drops those that report finished, asks the view to redraw, and reposts itself while
 * states remain. The machine's monitor guards the state set and the hand-off between addState and
 * thread startup.
 */
package com.ixtafen.number.draw.utils;

import android.os.HandlerThread;
import android.view.Choreographer;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;

import java.util.ArrayList;
import java.util.List;

public final class AnimationStateMachine implements Choreographer.FrameCallback, View.OnAttachStateChangeListener {
    private final View view;
    private FrameThread vSync;
    private final ArraySet<AnimationState> frameCallbacks = new ArraySet<>();
    private final List<AnimationState> willDestroyCallbacks = new ArrayList<>();

    public AnimationStateMachine(View view) {
        view.addOnAttachStateChangeListener(this);
        this.view = view;
    }

    public void addState(@NonNull AnimationState state) {
        synchronized (this) {
            // A frame is posted only when the set was empty, because a non-empty set means the
            // frame loop is already reposting itself; if the thread's looper isn't ready yet,
            // onLooperPrepared starts the loop instead.
            boolean needRun = frameCallbacks.isEmpty() && vSync != null;
            frameCallbacks.add(state);
            if (needRun) {
                vSync.postCallback(this);
            }
        }
    }

    public void removeState(@NonNull AnimationState state) {
        synchronized (this) {
            frameCallbacks.remove(state);
        }
    }

    @Override
    public synchronized void doFrame(long frameTimeNanos) {
        synchronized (this) {
            for (AnimationState callback : frameCallbacks) {
                // States run on the frame thread; a false return marks the state for removal after
                // the loop, so the set isn't changed while it is being iterated.
                if (!callback.doFrame(frameTimeNanos)) {
                    // finished states are removed after the loop
                    willDestroyCallbacks.add(callback);
                }
            }
        }

        if (!willDestroyCallbacks.isEmpty()) {
            synchronized (this) {
                frameCallbacks.removeAll(willDestroyCallbacks);
                willDestroyCallbacks.clear();
            }
        }

        // The post variant is used because this runs off the UI thread.
        view.postInvalidateOnAnimation();
        if (!frameCallbacks.isEmpty()) {
            FrameThread vSync = this.vSync;
            // After detach vSync is null, so the loop stops here even if states remain.
            if (vSync != null) {
                vSync.postCallback(this);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (vSync != null) return;
        vSync = new FrameThread();
        vSync.start();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (vSync == null) return;
        vSync.quit();
        vSync = null;
    }

    private final class FrameThread extends HandlerThread {
        private Choreographer choreographer;

        public FrameThread() {
            super("AnimStateMachine");
        }

        public void postCallback(Choreographer.FrameCallback callback) {
            // Returns silently until the looper is prepared; onLooperPrepared covers that gap.
            if (choreographer == null) return;
            choreographer.postFrameCallback(callback);
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            synchronized (AnimationStateMachine.this) {
                // Choreographer.getInstance is per-thread, so called here it returns the frame
                // thread's own instance.
                choreographer = Choreographer.getInstance();
                if (!frameCallbacks.isEmpty()) {
                    postCallback(AnimationStateMachine.this);
                }
            }
        }
    }

    public interface AnimationState {
        /**
         * Return true to be called again on the next frame, or false to be removed.
         */
        boolean doFrame(long frameTimeNanos);
    }
}
