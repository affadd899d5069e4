package app.core;

/** Builds the {@link StorageMonitor} that ServiceModule binds. */
public final class StorageMonitorFactory implements Definition {
    public static final StorageMonitorFactory INSTANCE = new StorageMonitorFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Each call builds a new monitor; nothing is cached here.
        return new StorageMonitor();
    }
}
