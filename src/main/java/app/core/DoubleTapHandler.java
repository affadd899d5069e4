package app.core;

/** Bound in ServiceModule by {@link DoubleTapHandlerFactory}. */
public class DoubleTapHandler {
}
