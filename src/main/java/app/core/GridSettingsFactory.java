package app.core;

/** Builds the {@link GridSettings} that ServiceModule binds. */
public final class GridSettingsFactory implements Definition {
    public static final GridSettingsFactory INSTANCE = new GridSettingsFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new GridSettings();
    }
}
