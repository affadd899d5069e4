/*
 * Resolves Settings from the dependency container on every invoke, so the lookup waits until the
 * value is needed.
 */
package app.core;

public final class DefinitionProviderTwo extends LambdaBase implements Provider {
    public final KoinAware component;

    @Override
    public final Object invoke() {
        KoinAware koinComponent = this.component;
        // Scoped components resolve from their own scope, and all others from the root scope.
        Scope scope = koinComponent instanceof ContextAware ? ((ContextAware) koinComponent).getScope() : koinComponent.getKoin().scopeRegistry.rootScope;
        return scope.resolve(null, ClassReflection.getOrCreateKotlinClass(Settings.class), null);
    }

    public DefinitionProviderTwo(KoinAware component) {
        super(0);
        this.component = component;
    }
}
