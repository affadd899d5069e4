package app.core;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;

/** The scope the bindings go to: the container's root scope. */
public final class Routing {
    /**
     * Koin's root-scope qualifier, read once when the class loads.
     */
    public static final Qualifier router = ScopeRegistry.Companion.getRootScopeQualifier();

    private Routing() {
    }
}
