package app.core;

/** Bound in ServiceModule by {@link ControllerFactory}. */
public class Controller {
}
