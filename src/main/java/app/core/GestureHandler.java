package app.core;

/** Bound in ServiceModule by {@link GestureHandlerFactory}. */
public class GestureHandler {
}
