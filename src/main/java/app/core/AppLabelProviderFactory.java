package app.core;

/** Builds the {@link AppLabelProvider} that ServiceModule binds. */
public final class AppLabelProviderFactory implements Definition {
    public static final AppLabelProviderFactory INSTANCE = new AppLabelProviderFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Ignores both arguments and returns a new instance on every call.
        return new AppLabelProvider();
    }
}
