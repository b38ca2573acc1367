package task;

/**
 * Runs one task on a worker thread of its own, once per trigger.
 */
public interface BackgroundRunner {

    interface Task {
        void run();
    }

    void setTask(Task task);

    void start();

    void stop();

    /**
     * Asks for one more run of the task; does nothing while stopped.
     */
    void trigger();

    boolean isRunning();
}
