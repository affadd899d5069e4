package app.core;

/** Builds the {@link ClockProvider} that ServiceModule binds. */
public final class ClockProviderFactory implements Definition {
    public static final ClockProviderFactory INSTANCE = new ClockProviderFactory();

    @Override
    public Object create(Object holder, Object params) {
        // The holder and params are ignored, and each call returns a new provider.
        return new ClockProvider();
    }
}
