package app.core;

/** Bound in ServiceModule by {@link ItemPositionResolverFactory}. */
public class ItemPositionResolver {
}
