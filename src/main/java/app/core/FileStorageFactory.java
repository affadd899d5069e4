package app.core;

/** Builds the {@link FileStorage} that ServiceModule binds. */
public final class FileStorageFactory implements Definition {
    public static final FileStorageFactory INSTANCE = new FileStorageFactory();

    @Override
    public Object create(Object holder, Object params) {
        // A fresh instance on each call; neither holder nor params shapes it.
        return new FileStorage();
    }
}
