/*
 * Static helper that wraps a parent scope in a new ChildScope.
 */
package app.core;

/** Makes child scopes. */
public final class ScopeFactory {
    private ScopeFactory() {
    }

    public static ChildScope create(CoroutineScope3 parent) {
        return new ChildScope(parent);
    }
}
