package app.core;

/** Builds the {@link AppListRepository} that ServiceModule binds. */
public final class AppListRepositoryFactory implements Definition {
    public static final AppListRepositoryFactory INSTANCE = new AppListRepositoryFactory();

    @Override
    public Object create(Object holder, Object params) {
        // Uses neither argument; each call yields a new instance.
        return new AppListRepository();
    }
}
