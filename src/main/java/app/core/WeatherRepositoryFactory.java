package app.core;

/** Builds the {@link WeatherRepository} that ServiceModule binds. */
public final class WeatherRepositoryFactory implements Definition {
    public static final WeatherRepositoryFactory INSTANCE = new WeatherRepositoryFactory();

    /**
     * Returns a new instance on every call; holder and params are not read.
     */
    @Override
    public Object create(Object holder, Object params) {
        return new WeatherRepository();
    }
}
