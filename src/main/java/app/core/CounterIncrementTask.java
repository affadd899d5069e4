/*
 * Shared Runnable singleton that adds one to LaunchCounters.counter each time it runs.
 */
package app.core;

public final class CounterIncrementTask implements Runnable {
    public static final CounterIncrementTask INSTANCE = new CounterIncrementTask();

    @Override
    public final void run() {
        LaunchCounters.counter.incrementAndGet();
    }
}
