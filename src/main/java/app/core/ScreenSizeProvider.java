package app.core;

/** Bound in ServiceModule by {@link ScreenSizeProviderFactory}. */
public class ScreenSizeProvider {
}
