package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorSupplier implements ValueSupplier {
    @Override
    public final Object get() {
        // Each call makes a fresh single-thread executor and installs it as the shared one.
        ExecutorService executor = Executors.newSingleThreadExecutor(ThreadFactories.threadFactory);
        ExecutorHolder.setExecutor(executor);
        return executor;
    }
}
