package app.core;

/** A request run against a store service; taskCallback belongs to the task that started it. */
public abstract class BaseTask implements Runnable {
    /**
     * Final, so a task reports to the callback it was built with.
     */
    public final ResultCallback taskCallback;

    public BaseTask(ResultCallback taskCallback) {
        this.taskCallback = taskCallback;
    }
}
