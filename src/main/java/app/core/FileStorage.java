package app.core;

/** Bound in ServiceModule by {@link FileStorageFactory}. */
public class FileStorage {
}
