package app.core;

/** Builds the {@link LauncherAppsWrapper} that ServiceModule binds. */
public final class LauncherAppsWrapperFactory implements Definition {
    public static final LauncherAppsWrapperFactory INSTANCE = new LauncherAppsWrapperFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Each create call builds a new wrapper; only the factory is a single instance.
        return new LauncherAppsWrapper();
    }
}
