package app.core;

/** Bound in ServiceModule by {@link KeyboardControllerFactory}. */
public class KeyboardController {
}
