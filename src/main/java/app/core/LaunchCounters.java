package app.core;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts the app's launches in this process (CounterIncrementTask adds one). */
public final class LaunchCounters {
    /**
     * Atomic, so increments from several threads are never lost.
     */
    public static final AtomicInteger counter = new AtomicInteger();

    private LaunchCounters() {
    }
}
