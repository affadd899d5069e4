package app.core;

/** Builds the {@link IconDataSource} that ServiceModule binds. */
public final class IconDataSourceFactory implements Definition {
    public static final IconDataSourceFactory INSTANCE = new IconDataSourceFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Each call makes a new IconDataSource; no instance is kept here.
        return new IconDataSource();
    }
}
