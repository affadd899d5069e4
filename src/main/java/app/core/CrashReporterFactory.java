package app.core;

/** Builds the {@link CrashReporter} that ServiceModule binds. */
public final class CrashReporterFactory implements Definition {
    /**
     * Each create makes a new reporter with an empty list.
     */
    public static final CrashReporterFactory INSTANCE = new CrashReporterFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new CrashReporter();
    }
}
