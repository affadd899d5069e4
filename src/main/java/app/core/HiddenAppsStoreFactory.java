package app.core;

/** Builds the {@link HiddenAppsStore} that ServiceModule binds. */
public final class HiddenAppsStoreFactory implements Definition {
    public static final HiddenAppsStoreFactory INSTANCE = new HiddenAppsStoreFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new HiddenAppsStore();
    }
}
