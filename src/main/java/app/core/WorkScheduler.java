package app.core;

/** Bound in ServiceModule by {@link WorkSchedulerFactory}. */
public class WorkScheduler {
}
