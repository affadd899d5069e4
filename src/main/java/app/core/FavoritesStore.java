package app.core;

/** Bound in ServiceModule by {@link FavoritesStoreFactory}. */
public class FavoritesStore {
}
