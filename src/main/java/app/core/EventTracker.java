package app.core;

/** Says whether the lock action may run at this moment. */
public interface EventTracker {
    boolean toggleWorkaround();
}
