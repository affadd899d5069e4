package app.core;

/** Builds the {@link FileSearchProvider} that ServiceModule binds. */
public final class FileSearchProviderFactory implements Definition {
    public static final FileSearchProviderFactory INSTANCE = new FileSearchProviderFactory();

    @Override
    public Object create(Object holder, Object params) {
        // A fresh instance on each call; neither holder nor params shapes it.
        return new FileSearchProvider();
    }
}
