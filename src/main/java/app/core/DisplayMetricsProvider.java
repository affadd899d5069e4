package app.core;

/** Bound in ServiceModule by {@link DisplayMetricsProviderFactory}. */
public class DisplayMetricsProvider {
}
