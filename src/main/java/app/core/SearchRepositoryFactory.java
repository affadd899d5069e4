package app.core;

/** Builds the {@link SearchRepository} that ServiceModule binds. */
public final class SearchRepositoryFactory implements Definition {
    public static final SearchRepositoryFactory INSTANCE = new SearchRepositoryFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new SearchRepository();
    }
}
