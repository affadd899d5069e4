package app.core;

/** Bound in ServiceModule by {@link SwipeActionStoreFactory}. */
public class SwipeActionStore {
}
