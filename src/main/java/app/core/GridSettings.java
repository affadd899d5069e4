package app.core;

/** Bound in ServiceModule by {@link GridSettingsFactory}. */
public class GridSettings {
}
