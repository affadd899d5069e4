package app.core;

/** Builds the {@link FolderPreviewLoader} that ServiceModule binds. */
public final class FolderPreviewLoaderFactory implements Definition {
    public static final FolderPreviewLoaderFactory INSTANCE = new FolderPreviewLoaderFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new FolderPreviewLoader();
    }
}
