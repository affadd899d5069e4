package app.core;

/** Bound in ServiceModule by {@link UsageStatsRepositoryFactory}. */
public class UsageStatsRepository {
}
