package app.core;

/** Builds a container {@link Key} from a class. */
public final class Keys {
    private Keys() {
    }

    public static <T> Key<T> keyOf(Class<T> type) {
        // Same as Key.of; each call builds a new Key.
        return Key.of(type);
    }
}
