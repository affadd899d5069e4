package app.core;

/** Bound in ServiceModule by {@link CalendarRepositoryFactory}. */
public class CalendarRepository {
}
