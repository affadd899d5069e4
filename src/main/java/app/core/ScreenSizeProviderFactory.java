package app.core;

/** Builds the {@link ScreenSizeProvider} that ServiceModule binds. */
public final class ScreenSizeProviderFactory implements Definition {
    public static final ScreenSizeProviderFactory INSTANCE = new ScreenSizeProviderFactory();

    @Override
    public Object create(Object holder, Object params) {
        // A new provider on each call; holder and params are ignored.
        return new ScreenSizeProvider();
    }
}
