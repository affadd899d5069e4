package app.core;

/** Bound in ServiceModule by {@link VibrationSettingsFactory}. */
public class VibrationSettings {
}
