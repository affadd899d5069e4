package app.core;

/** Bound in ServiceModule by {@link OrientationHandlerFactory}. */
public class OrientationHandler {
}
