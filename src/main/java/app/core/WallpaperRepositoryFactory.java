package app.core;

/** Builds the {@link WallpaperRepository} that ServiceModule binds. */
public final class WallpaperRepositoryFactory implements Definition {
    public static final WallpaperRepositoryFactory INSTANCE = new WallpaperRepositoryFactory();

    /**
     * Returns a new instance on every call; holder and params are not read.
     */
    @Override
    public Object create(Object holder, Object params) {
        return new WallpaperRepository();
    }
}
