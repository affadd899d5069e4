package app.core;

/** Builds the {@link WorkScheduler} that ServiceModule binds. */
public final class WorkSchedulerFactory implements Definition {
    public static final WorkSchedulerFactory INSTANCE = new WorkSchedulerFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Ignores holder and params. Every call builds a new scheduler.
        return new WorkScheduler();
    }
}
