package app.core;

/** Bound in ServiceModule by {@link BlurControllerFactory}. */
public class BlurController {
}
