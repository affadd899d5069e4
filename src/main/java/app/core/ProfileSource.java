package app.core;

/** Bound in ServiceModule by {@link ProfileSourceFactory}. */
public class ProfileSource {
}
