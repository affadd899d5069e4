package app.core;

/** Bound in ServiceModule by {@link CacheCleanerFactory}. */
public class CacheCleaner {
}
