package app.core;

/** The feed manager as ManagerDefinition builds it, with its dependencies. */
public final class FeedManager implements ComponentManager {
    public final Object[] dependencies;

    public FeedManager(Object... dependencies) {
        // Keeps the varargs array as passed, and it may be empty.
        this.dependencies = dependencies;
    }
}
