package app.core;

/** Builds the {@link AppContext} that ServiceModule binds. */
public final class AppContextFactory implements Definition {
    public static final AppContextFactory INSTANCE = new AppContextFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Needs nothing from the holder or params, and each call returns a new instance.
        return new AppContext();
    }
}
