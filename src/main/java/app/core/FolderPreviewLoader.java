package app.core;

/** Bound in ServiceModule by {@link FolderPreviewLoaderFactory}. */
public class FolderPreviewLoader {
}
