/*
 * Container definition that returns a new SettingsSearchProvider on every create call, ignoring
 * holder and params.
 */
package app.core;

/** Builds the {@link SettingsSearchProvider} that ServiceModule binds. */
public final class SettingsSearchProviderFactory implements Definition {
    /**
     * A single stateless instance is enough to register.
     */
    public static final SettingsSearchProviderFactory INSTANCE = new SettingsSearchProviderFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new SettingsSearchProvider();
    }
}
