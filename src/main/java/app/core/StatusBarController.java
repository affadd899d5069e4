package app.core;

/** Bound in ServiceModule by {@link StatusBarControllerFactory}. */
public class StatusBarController {
}
