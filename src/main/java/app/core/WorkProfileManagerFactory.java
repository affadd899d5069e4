package app.core;

/** Builds the {@link WorkProfileManager} that ServiceModule binds. */
public final class WorkProfileManagerFactory implements Definition {
    public static final WorkProfileManagerFactory INSTANCE = new WorkProfileManagerFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Ignores holder and params. Every call builds a new manager.
        return new WorkProfileManager();
    }
}
