package app.core;

/** Builds the {@link WidgetRepository} that ServiceModule binds. */
public final class WidgetRepositoryFactory implements Definition {
    public static final WidgetRepositoryFactory INSTANCE = new WidgetRepositoryFactory();

    /**
     * Returns a new instance on every call; holder and params are not read.
     */
    @Override
    public Object create(Object holder, Object params) {
        return new WidgetRepository();
    }
}
