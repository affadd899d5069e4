package app.core;

/** Builds the {@link LayoutRepository} that ServiceModule binds. */
public final class LayoutRepositoryFactory implements Definition {
    public static final LayoutRepositoryFactory INSTANCE = new LayoutRepositoryFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Each create call builds a new repository; only the factory is a single instance.
        return new LayoutRepository();
    }
}
