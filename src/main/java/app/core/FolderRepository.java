package app.core;

/** Bound in ServiceModule by {@link FolderRepositoryFactory}. */
public class FolderRepository {
}
