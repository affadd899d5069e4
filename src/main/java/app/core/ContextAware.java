package app.core;

/** A container user with a scope of its own, looked up before the root scope. */
public interface ContextAware extends KoinAware {
    /**
     * componentHolder returns this scope as it is.
     */
    Scope getScope();
}
