package app.core;

/** Builds the {@link AppUpdateChecker} that ServiceModule binds. */
public final class AppUpdateCheckerFactory implements Definition {
    /**
     * One shared, stateless factory; each create builds a new AppUpdateChecker.
     */
    public static final AppUpdateCheckerFactory INSTANCE = new AppUpdateCheckerFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new AppUpdateChecker();
    }
}
