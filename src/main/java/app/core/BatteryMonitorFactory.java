package app.core;

/** Builds the {@link BatteryMonitor} that ServiceModule binds. */
public final class BatteryMonitorFactory implements Definition {
    /**
     * One shared, stateless factory; each create builds a new BatteryMonitor.
     */
    public static final BatteryMonitorFactory INSTANCE = new BatteryMonitorFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new BatteryMonitor();
    }
}
