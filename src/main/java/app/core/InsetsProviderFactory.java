package app.core;

/** Builds the {@link InsetsProvider} that ServiceModule binds. */
public final class InsetsProviderFactory implements Definition {
    public static final InsetsProviderFactory INSTANCE = new InsetsProviderFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Makes a new provider on every call; nothing is kept between calls.
        return new InsetsProvider();
    }
}
