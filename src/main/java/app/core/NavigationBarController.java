package app.core;

/** Bound in ServiceModule by {@link NavigationBarControllerFactory}. */
public class NavigationBarController {
}
