package app.core;

/** Bound in ServiceModule by {@link RestoreManagerFactory}. */
public class RestoreManager {
}
