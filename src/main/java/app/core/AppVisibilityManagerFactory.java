package app.core;

/** Builds the {@link AppVisibilityManager} that ServiceModule binds. */
public final class AppVisibilityManagerFactory implements Definition {
    /**
     * One shared, stateless factory; each create builds a new AppVisibilityManager.
     */
    public static final AppVisibilityManagerFactory INSTANCE = new AppVisibilityManagerFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new AppVisibilityManager();
    }
}
