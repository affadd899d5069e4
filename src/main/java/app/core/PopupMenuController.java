package app.core;

/** Bound in ServiceModule by {@link PopupMenuControllerFactory}. */
public class PopupMenuController {
}
