package app.core;

import org.koin.core.Koin;

/** The one container (Koin) as the code reaches it: its root scope. */
public final class KoinCore {
    public final Koin koin;
    public final Scopes scopeRegistry;

    public KoinCore(Koin koin) {
        this.koin = koin;
        // Only the root scope is wrapped, once at construction; other scopes are not reachable
        // through scopeRegistry.
        this.scopeRegistry = new Scopes(new Scope(koin.getScopeRegistry().getRootScope()));
    }

    public static final class Scopes {
        public final Scope rootScope;

        public Scopes(Scope rootScope) {
            this.rootScope = rootScope;
        }
    }
}
