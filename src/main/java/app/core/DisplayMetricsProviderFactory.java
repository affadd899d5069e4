/*
 * Supplies DisplayMetricsProvider instances through the Definition create hook, via one shared
 * factory object.
 */
package app.core;

/** Builds the {@link DisplayMetricsProvider} that ServiceModule binds. */
public final class DisplayMetricsProviderFactory implements Definition {
    public static final DisplayMetricsProviderFactory INSTANCE = new DisplayMetricsProviderFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Holder and params go unused; each call returns a new provider.
        return new DisplayMetricsProvider();
    }
}
