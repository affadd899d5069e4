package app.core;

/** Says that a value reached a callback. */
public enum DispatchResult {
    /**
     * The only value; returning it says the value was delivered.
     */
    DISPATCHED
}
