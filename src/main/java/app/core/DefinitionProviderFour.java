/*
 * Resolves a DialogFactory from the dependency container on every invoke, so the lookup waits
 * until a dialog must be built.
 */
package app.core;

import app.core.DialogFactory;

public final class DefinitionProviderFour extends LambdaBase implements Provider {
    public final KoinAware component;

    @Override
    public final Object invoke() {
        KoinAware koinComponent = this.component;
        // Scoped components resolve from their own scope, and all others from the root scope.
        Scope scope = koinComponent instanceof ContextAware ? ((ContextAware) koinComponent).getScope() : koinComponent.getKoin().scopeRegistry.rootScope;
        return scope.resolve(null, ClassReflection.getOrCreateKotlinClass(DialogFactory.class), null);
    }

    public DefinitionProviderFour(KoinAware component) {
        super(0);
        this.component = component;
    }
}
