package app.core;

/** Builds the {@link TimeFormatter} that ServiceModule binds. */
public final class TimeFormatterFactory implements Definition {
    public static final TimeFormatterFactory INSTANCE = new TimeFormatterFactory();

    @Override
    public Object create(Object holder, Object params) {
        // A new formatter per call; holder and params play no part.
        return new TimeFormatter();
    }
}
