package app.core;

/** Bound in ServiceModule by {@link BitmapCacheFactory}. */
public class BitmapCache {
}
