package app.core;

/** One step of a data class's hashCode: (hash + value.hashCode()) * multiplier. */
public final class Hashing {
    private Hashing() {
    }

    public static int combine(Object value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }
}
