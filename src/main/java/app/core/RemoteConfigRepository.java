package app.core;

/** Bound in ServiceModule by {@link RemoteConfigRepositoryFactory}. */
public class RemoteConfigRepository {
}
