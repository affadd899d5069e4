package app.core;

/** Bound in ServiceModule by {@link FileSearchProviderFactory}. */
public class FileSearchProvider {
}
