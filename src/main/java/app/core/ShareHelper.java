package app.core;

/** Bound in ServiceModule by {@link ShareHelperFactory}. */
public class ShareHelper {
}
