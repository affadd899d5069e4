package app.core;

/** Bound in ServiceModule by {@link IntentResolverFactory}. */
public class IntentResolver {
}
