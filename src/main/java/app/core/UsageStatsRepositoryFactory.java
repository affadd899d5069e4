package app.core;

/** Builds the {@link UsageStatsRepository} that ServiceModule binds. */
public final class UsageStatsRepositoryFactory implements Definition {
    public static final UsageStatsRepositoryFactory INSTANCE = new UsageStatsRepositoryFactory();

    /**
     * Returns a new instance on every call; holder and params are not read.
     */
    @Override
    public Object create(Object holder, Object params) {
        return new UsageStatsRepository();
    }
}
