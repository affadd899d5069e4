package app.core;

/** Bound in ServiceModule by {@link DragControllerFactory}. */
public class DragController {
}
