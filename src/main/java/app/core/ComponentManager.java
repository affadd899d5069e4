package app.core;

/** The key ServiceModule binds FeedManager (ManagerDefinition) under; the class it builds implements this. */
public interface ComponentManager {
}
