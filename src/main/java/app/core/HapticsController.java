package app.core;

/** Bound in ServiceModule by {@link HapticsControllerFactory}. */
public class HapticsController {
}
