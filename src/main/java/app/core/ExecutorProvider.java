package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;

/** Hands out the executor that background work runs on. */
public final class ExecutorProvider implements Provider<Executor> {
    @Override
    public Executor invoke() {
        // The JVM-wide shared pool: work here competes with every other commonPool user.
        return ForkJoinPool.commonPool();
    }
}
