package app.core;

/** Bound in ServiceModule by {@link DrawerSettingsFactory}. */
public class DrawerSettings {
}
