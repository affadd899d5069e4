package app.core;

/** Builds the {@link FontSettings} that ServiceModule binds. */
public final class FontSettingsFactory implements Definition {
    public static final FontSettingsFactory INSTANCE = new FontSettingsFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new FontSettings();
    }
}
