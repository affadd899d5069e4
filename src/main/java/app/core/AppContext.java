package app.core;

/** Bound in ServiceModule by {@link AppContextFactory}. */
public class AppContext {
}
