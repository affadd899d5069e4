package dralalio.launcher.util;

/** Thrown when a stored entity refers to something invalid, such as an unknown user serial. */
public final class EntityException extends RuntimeException {
    /**
     * Unchecked, so code reading stored entities need not declare it.
     */
    public EntityException(String message) {
        super(message);
    }
}
