package app.core;

import android.content.ComponentCallbacks;
import org.koin.core.context.GlobalContext;

/** The container scope that an activity or other component resolves its services from. */
public final class ComponentResolver {
    private ComponentResolver() {
    }

    public static Scope scopeOf(ComponentCallbacks callbacks) {
        // A component that carries its own Koin uses it; any other component uses the global one.
        KoinCore koin = callbacks instanceof KoinAware
                ? ((KoinAware) callbacks).getKoin()
                : new KoinCore(GlobalContext.INSTANCE.get());
        // Always the root scope, never one scoped to the component.
        return koin.scopeRegistry.rootScope;
    }
}
