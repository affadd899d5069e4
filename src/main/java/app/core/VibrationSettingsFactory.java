package app.core;

/** Builds the {@link VibrationSettings} that ServiceModule binds. */
public final class VibrationSettingsFactory implements Definition {
    public static final VibrationSettingsFactory INSTANCE = new VibrationSettingsFactory();

    /**
     * Returns a new instance on every call; holder and params are not read.
     */
    @Override
    public Object create(Object holder, Object params) {
        return new VibrationSettings();
    }
}
