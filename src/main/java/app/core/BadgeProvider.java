package app.core;

/** Bound in ServiceModule by {@link BadgeProviderFactory}. */
public class BadgeProvider {
}
