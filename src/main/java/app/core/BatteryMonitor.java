package app.core;

/** Bound in ServiceModule by {@link BatteryMonitorFactory}. */
public class BatteryMonitor {
}
