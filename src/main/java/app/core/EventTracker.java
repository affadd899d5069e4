package app.core;

/** Says whether the lock action may run at this moment. */
public interface EventTracker {
    /**
     * True when the lock action may run now; isPremium gives the same answer.
     */
    boolean toggleWorkaround();

    /** Pro is active: the binding's gate is the Pro status. */
    default boolean isPremium() {
        return toggleWorkaround();
    }
}
