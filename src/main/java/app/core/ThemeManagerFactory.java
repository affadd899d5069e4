package app.core;

/** Builds the {@link ThemeManager} that ServiceModule binds. */
public final class ThemeManagerFactory implements Definition {
    public static final ThemeManagerFactory INSTANCE = new ThemeManagerFactory();

    @Override
    public Object create(Object holder, Object params) {
        // A new manager per call; holder and params play no part.
        return new ThemeManager();
    }
}
