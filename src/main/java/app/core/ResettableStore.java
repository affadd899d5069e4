package app.core;

/** A store the model empties when it rebuilds the app list. */
public interface ResettableStore {
    /**
     * For RefTableDao this removes every row of its table.
     */
    void clear();
}
