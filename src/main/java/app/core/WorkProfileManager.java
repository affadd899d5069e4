package app.core;

/** Bound in ServiceModule by {@link WorkProfileManagerFactory}. */
public class WorkProfileManager {
}
