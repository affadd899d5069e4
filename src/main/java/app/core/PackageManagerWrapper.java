package app.core;

/** Bound in ServiceModule by {@link PackageManagerWrapperFactory}. */
public class PackageManagerWrapper {
}
