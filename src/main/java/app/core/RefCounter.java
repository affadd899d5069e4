package app.core;

/** A count of users shared by the widget hosts of one system host id, so listening stops with the last one. */
public final class RefCounter {
    /**
     * A plain int with no synchronization of its own.
     */
    public int value;
}
