package app.core;

/** Builds the {@link CacheCleaner} that ServiceModule binds. */
public final class CacheCleanerFactory implements Definition {
    /**
     * One shared, stateless factory; each create builds a new CacheCleaner.
     */
    public static final CacheCleanerFactory INSTANCE = new CacheCleanerFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new CacheCleaner();
    }
}
