/*
 * Runnable that, when run, calls execute on the held Task2's delegate; a null action fails only at
 * run time.
 */
package app.tasks2;

public final class DelayedRunnable implements Runnable {
    public final Task2 action;

    public DelayedRunnable(Task2 action) {
        super();
        this.action = action;
    }

    public final void run() {
        this.action.delegate.execute();
    }
}
