package app.core;

/** Bound in ServiceModule by {@link LayoutRepositoryFactory}. */
public class LayoutRepository {
}
