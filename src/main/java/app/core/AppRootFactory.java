package app.core;

/** Builds the {@link AppRoot} that ServiceModule binds. */
public final class AppRootFactory implements Definition {
    /**
     * One shared, stateless factory; each create call builds a new AppRoot.
     */
    public static final AppRootFactory INSTANCE = new AppRootFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new AppRoot();
    }
}
