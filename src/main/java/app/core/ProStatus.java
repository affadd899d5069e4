package app.core;

/** Whether the user has Pro; the purchase stand-in answers false. */
public interface ProStatus {
    /**
     * True only when the user has Pro.
     */
    boolean isPro();
}
