package app.core;

/** Bound in ServiceModule by {@link SearchRepositoryFactory}. */
public class SearchRepository {
}
