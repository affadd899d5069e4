package app.core;

/** Bound in ServiceModule by {@link MediaSessionObserverFactory}. */
public class MediaSessionObserver {
}
