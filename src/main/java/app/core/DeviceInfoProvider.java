package app.core;

/** Bound in ServiceModule by {@link DeviceInfoProviderFactory}. */
public class DeviceInfoProvider {
}
