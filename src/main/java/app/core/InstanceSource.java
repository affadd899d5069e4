package app.core;

/** Makes an instance each time it is asked. */
public interface InstanceSource {
    /**
     * Callers get a fresh object on each call; nothing is shared between calls.
     */
    Object get();
}
