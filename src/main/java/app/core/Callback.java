package app.core;

/**
 * Represents an operation on a single value.
 */
public interface Callback<T> {

    /**
     * Performs this operation on the given value.
     *
     * @param param1 the value
     */
    void accept(T param1);
}
