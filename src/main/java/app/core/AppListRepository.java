package app.core;

/** Bound in ServiceModule by {@link AppListRepositoryFactory}. */
public class AppListRepository {
}
