package app.core;

/** Builds the {@link FolderRepository} that ServiceModule binds. */
public final class FolderRepositoryFactory implements Definition {
    public static final FolderRepositoryFactory INSTANCE = new FolderRepositoryFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new FolderRepository();
    }
}
