package app.core;

/** Bound in ServiceModule by {@link IconCacheFactory}. */
public class IconCache {
}
