package app.core;

/** Bound in ServiceModule by {@link DockControllerFactory}. */
public class DockController {
}
