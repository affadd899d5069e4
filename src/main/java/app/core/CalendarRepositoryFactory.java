package app.core;

/** Builds the {@link CalendarRepository} that ServiceModule binds. */
public final class CalendarRepositoryFactory implements Definition {
    /**
     * One shared instance; it keeps no state between calls.
     */
    public static final CalendarRepositoryFactory INSTANCE = new CalendarRepositoryFactory();

    /**
     * The holder and params are ignored, and each call returns a new repository.
     */
    @Override
    public Object create(Object holder, Object params) {
        return new CalendarRepository();
    }
}
