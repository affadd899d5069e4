package app.core;

/** Bound in ServiceModule by {@link AdaptiveIconLoaderFactory}. */
public class AdaptiveIconLoader {
}
