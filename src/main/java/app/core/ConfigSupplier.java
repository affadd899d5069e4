/*
 * Singleton whose get() returns current() from the ConfigRepository held in ConfigBindings' shared
 * binding.
 */
package app.core;

public final class ConfigSupplier implements InstanceSource {
    public static final ConfigSupplier INSTANCE = new ConfigSupplier();

    @Override
    public final Object get() {
        return ((ConfigRepository) ConfigBindings.INSTANCE.binding.get()).current();
    }
}
