package app.core;

/** Builds the {@link AppLauncher} that ServiceModule binds. */
public final class AppLauncherFactory implements Definition {
    public static final AppLauncherFactory INSTANCE = new AppLauncherFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Takes nothing from holder or params; every call makes a new instance.
        return new AppLauncher();
    }
}
