package app.core;

/** The pair DualDependencyFactory builds. */
public record DualDependencyImpl(FeedRepository repository, CoroutineScope3 scope) {
}
