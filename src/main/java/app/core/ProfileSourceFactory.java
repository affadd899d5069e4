package app.core;

/** Builds the {@link ProfileSource} that ServiceModule binds. */
public final class ProfileSourceFactory implements Definition {
    public static final ProfileSourceFactory INSTANCE = new ProfileSourceFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Each call builds a new ProfileSource, whatever the arguments.
        return new ProfileSource();
    }
}
