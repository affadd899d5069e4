package app.core;

/** Starts a message from a prefix, a number and a separator. */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static StringBuilder start(String prefix, int value, String separator) {
        // Example: start("id=", 5, ", ") gives "id=5, "; the caller appends the rest.
        return new StringBuilder(prefix).append(value).append(separator);
    }
}
