package app.core;

/** Bound in ServiceModule by {@link PageIndicatorControllerFactory}. */
public class PageIndicatorController {
}
