/*
 * Holds one shared Supplier; each call looks up ConfigStore in Koin's global container and wraps
 * it in a new ConfigRepository.
 */
package app.core;

import org.koin.core.context.GlobalContext;

import java.util.function.Supplier;

/** Where ConfigSupplier finds the app's config: the container's ConfigStore. */
public final class ConfigBindings {
    public static final ConfigBindings INSTANCE = new ConfigBindings();

    /**
     * The lookup runs on each get, not when the class loads, so Koin must be started before the
     * first call.
     */
    public final Supplier<ConfigRepository> binding = () -> new ConfigRepository((ConfigStore) GlobalContext.INSTANCE.get()
            .get(kotlin.jvm.JvmClassMappingKt.getKotlinClass(ConfigStore.class), null, null));
}
