package app.core;

/** Builds the {@link AnalyticsLogger} that ServiceModule binds. */
public final class AnalyticsLoggerFactory implements Definition {
    public static final AnalyticsLoggerFactory INSTANCE = new AnalyticsLoggerFactory();

    @Override
    public Object create(Object holder, Object params) {
        // A new logger per call; it holds no state to share.
        return new AnalyticsLogger();
    }
}
