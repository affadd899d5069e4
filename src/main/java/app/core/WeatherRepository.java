package app.core;

/** Bound in ServiceModule by {@link WeatherRepositoryFactory}. */
public class WeatherRepository {
}
