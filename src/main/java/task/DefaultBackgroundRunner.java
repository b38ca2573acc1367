/*
 * Runs the set task on one HandlerThread that start creates and stop quits; trigger queues a run
 * on that thread's handler. The lifecycle methods share this object's lock, while the volatile
 * task field lets setTask skip it, and each run reads the task current when it begins.
 */
package task;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * BackgroundRunner on a HandlerThread. Triggers that come while a run is still waiting are merged
 * into that run.
 */
public final class DefaultBackgroundRunner implements BackgroundRunner {
    private volatile Task task;
    private HandlerThread thread;
    private Handler handler;
    private final Runnable runTask = () -> {
        Task current = task;
        if (current != null) {
            current.run();
        }
    };

    @Override
    public void setTask(Task task) {
        this.task = task;
    }

    @Override
    public synchronized void start() {
        if (thread != null) {
            return;
        }
        thread = new HandlerThread("BackgroundRunner");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public synchronized void stop() {
        if (thread == null) {
            return;
        }
        thread.quit();
        thread = null;
        handler = null;
    }

    @Override
    public synchronized void trigger() {
        if (handler == null) {
            return;
        }
        // Dropping a queued run first merges triggers: three calls while one run waits give a
        // single run; a run already executing is untouched, so one more follows it.
        handler.removeCallbacks(runTask);
        handler.post(runTask);
    }

    @Override
    public synchronized boolean isRunning() {
        return thread != null;
    }
}
