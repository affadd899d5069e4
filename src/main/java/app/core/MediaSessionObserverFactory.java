package app.core;

/** Builds the {@link MediaSessionObserver} that ServiceModule binds. */
public final class MediaSessionObserverFactory implements Definition {
    public static final MediaSessionObserverFactory INSTANCE = new MediaSessionObserverFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Ignores holder and params; every call returns a new observer.
        return new MediaSessionObserver();
    }
}
