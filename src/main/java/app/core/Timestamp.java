package app.core;

/** A point in time in milliseconds. */
public final class Timestamp {
    public final long millis;

    public Timestamp(long millis) {
        // Stored as given: zero and negative values are accepted.
        this.millis = millis;
    }
}
