package app.core;

/** Builds the {@link DeviceInfoProvider} that ServiceModule binds. */
public final class DeviceInfoProviderFactory implements Definition {
    /**
     * One shared factory; each create call returns a new provider.
     */
    public static final DeviceInfoProviderFactory INSTANCE = new DeviceInfoProviderFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new DeviceInfoProvider();
    }
}
