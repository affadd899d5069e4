package app.core;

import java.util.concurrent.atomic.AtomicLong;

/** Ids for home list items, distinct within the process. */
public final class IdGenerator {
    /**
     * Starts at 1 and restarts with each process, so ids aren't stable across restarts.
     */
    private static final AtomicLong next = new AtomicLong(1);

    private IdGenerator() {
    }

    public static long nextId() {
        return next.getAndIncrement();
    }

    public static long next() {
        return nextId();
    }
}
