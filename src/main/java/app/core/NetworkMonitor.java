package app.core;

/** Bound in ServiceModule by {@link NetworkMonitorFactory}. */
public class NetworkMonitor {
}
