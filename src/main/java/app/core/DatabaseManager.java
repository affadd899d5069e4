package app.core;

import android.content.Context;

public final class DatabaseManager implements Store {
    public static volatile Container instance;
    public final Clock2 firstSource;
    public final Clock2 secondSource;
    public final Scheduler2 scheduler;
    public final Callbacks callbacks;

    public static void init(Context context) {
        // Double-checked locking; the volatile field lets the unlocked check see a fully built
        // Container. Later calls keep the first context.
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new Container(context);
                }
            }
        }
    }

    /**
     * Throws until init has run; each call goes through the container's provider.
     */
    public static DatabaseManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return instance.provider.get();
    }

    /**
     * Sets every field before handing an InitTask to the runner's executor.
     */
    public DatabaseManager(Clock2 first,
                            Clock2 second,
                            Scheduler2 sched,
                            Callbacks cb,
                            TaskRunner runner) {
        firstSource = first;
        secondSource = second;
        scheduler = sched;
        callbacks = cb;

        // Setup tasks
        runner.executor.execute(new InitTask(runner));
    }

}
