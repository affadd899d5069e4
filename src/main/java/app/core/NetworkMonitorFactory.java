package app.core;

/** Builds the {@link NetworkMonitor} that ServiceModule binds. */
public final class NetworkMonitorFactory implements Definition {
    public static final NetworkMonitorFactory INSTANCE = new NetworkMonitorFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Ignores holder and params; every call returns a new monitor.
        return new NetworkMonitor();
    }
}
