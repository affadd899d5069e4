/*
 * Resolves Android SharedPreferences from the dependency container on every invoke, so the lookup
 * waits until preferences are actually read or written.
 */
package app.core;

import android.content.SharedPreferences;

public final class SharedPreferencesProvider extends LambdaBase implements Provider {
    public final KoinAware component;

    @Override
    public final Object invoke() {
        KoinAware koinComponent = this.component;
        // A component with its own scope resolves from it, and any other falls back to the root
        // scope.
        Scope scope = koinComponent instanceof ContextAware ? ((ContextAware) koinComponent).getScope() : koinComponent.getKoin().scopeRegistry.rootScope;
        return scope.resolve(null, ClassReflection.getOrCreateKotlinClass(SharedPreferences.class), null);
    }

    public SharedPreferencesProvider(KoinAware component) {
        super(0);
        this.component = component;
    }
}
