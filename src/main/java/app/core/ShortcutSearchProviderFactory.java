/*
 * Ignores holder and params and returns a new, empty ShortcutSearchProvider on each create call.
 */
package app.core;

/** Builds the {@link ShortcutSearchProvider} that ServiceModule binds. */
public final class ShortcutSearchProviderFactory implements Definition {
    public static final ShortcutSearchProviderFactory INSTANCE = new ShortcutSearchProviderFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new ShortcutSearchProvider();
    }
}
