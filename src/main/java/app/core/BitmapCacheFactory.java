package app.core;

/** Builds the {@link BitmapCache} that ServiceModule binds. */
public final class BitmapCacheFactory implements Definition {
    /**
     * One shared, stateless factory; each create builds a new BitmapCache.
     */
    public static final BitmapCacheFactory INSTANCE = new BitmapCacheFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new BitmapCache();
    }
}
