package app.core;

/** Builds the {@link AppFilter} that ServiceModule binds. */
public final class AppFilterFactory implements Definition {
    public static final AppFilterFactory INSTANCE = new AppFilterFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Uses neither argument, and each call builds a fresh instance.
        return new AppFilter();
    }
}
