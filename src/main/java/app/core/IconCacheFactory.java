package app.core;

/** Builds the {@link IconCache} that ServiceModule binds. */
public final class IconCacheFactory implements Definition {
    public static final IconCacheFactory INSTANCE = new IconCacheFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Each call makes a new IconCache; no instance is kept here.
        return new IconCache();
    }
}
