package app.core;

/** Builds a container {@link Key} from a class. */
public final class TypeKey {
    private TypeKey() {
    }

    /**
     * Keys built here and by Key.of from the same class are interchangeable.
     */
    public static <T> Key<T> of(Class<T> type) {
        return Key.of(type);
    }
}
