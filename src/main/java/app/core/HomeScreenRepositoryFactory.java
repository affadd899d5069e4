package app.core;

/** Builds the {@link HomeScreenRepository} that ServiceModule binds. */
public final class HomeScreenRepositoryFactory implements Definition {
    public static final HomeScreenRepositoryFactory INSTANCE = new HomeScreenRepositoryFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new HomeScreenRepository();
    }
}
