/*
 * Resolves the transport runtime's Clock from the dependency container on every invoke, so the
 * lookup waits until a clock is needed.
 */
package app.core;

import com.google.android.datatransport.runtime.time.Clock;

public final class DefinitionProviderEleven extends LambdaBase implements Provider {
    public final KoinAware component;

    @Override
    public final Object invoke() {
        KoinAware koinComponent = this.component;
        // A component with its own scope resolves from it, and any other falls back to the root
        // scope.
        Scope scope = koinComponent instanceof ContextAware ? ((ContextAware) koinComponent).getScope() : koinComponent.getKoin().scopeRegistry.rootScope;
        return scope.resolve(null, ClassReflection.getOrCreateKotlinClass(Clock.class), null);
    }

    public DefinitionProviderEleven(KoinAware component) {
        super(0);
        this.component = component;
    }
}
