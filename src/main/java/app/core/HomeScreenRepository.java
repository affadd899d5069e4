package app.core;

/** Bound in ServiceModule by {@link HomeScreenRepositoryFactory}. */
public class HomeScreenRepository {
}
