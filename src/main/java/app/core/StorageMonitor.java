package app.core;

/** Bound in ServiceModule by {@link StorageMonitorFactory}. */
public class StorageMonitor {
}
