package app.core;

/** The outcome of a backend operation: its value and, when it failed, the message. */
public final class OperationResult {
    public final Object value;
    public final String message;

    /**
     * Both values are stored as given; neither is checked, so either may be null.
     */
    public OperationResult(Object value, String message) {
        this.value = value;
        this.message = message;
    }
}
