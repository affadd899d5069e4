package app.core;

/** Bound in ServiceModule by {@link WallpaperRepositoryFactory}. */
public class WallpaperRepository {
}
