package app.core;

/** Builds the {@link DrawerSettings} that ServiceModule binds. */
public final class DrawerSettingsFactory implements Definition {
    /**
     * One shared factory; each create call returns new settings.
     */
    public static final DrawerSettingsFactory INSTANCE = new DrawerSettingsFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new DrawerSettings();
    }
}
