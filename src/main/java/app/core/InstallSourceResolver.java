package app.core;

/** Bound in ServiceModule by {@link InstallSourceResolverFactory}. */
public class InstallSourceResolver {
}
