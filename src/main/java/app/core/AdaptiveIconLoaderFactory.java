package app.core;

/** Builds the {@link AdaptiveIconLoader} that ServiceModule binds. */
public final class AdaptiveIconLoaderFactory implements Definition {
    public static final AdaptiveIconLoaderFactory INSTANCE = new AdaptiveIconLoaderFactory();

    @Override
    public Object create(Object holder, Object params) {
        // A new loader per call; the class holds no state to share.
        return new AdaptiveIconLoader();
    }
}
