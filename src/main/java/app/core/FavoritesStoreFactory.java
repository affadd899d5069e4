package app.core;

/** Builds the {@link FavoritesStore} that ServiceModule binds. */
public final class FavoritesStoreFactory implements Definition {
    public static final FavoritesStoreFactory INSTANCE = new FavoritesStoreFactory();

    @Override
    public Object create(Object holder, Object params) {
        // A fresh instance on each call; neither holder nor params shapes it.
        return new FavoritesStore();
    }
}
