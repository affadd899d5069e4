package app.core;

/** Bound in ServiceModule by {@link DropTargetHandlerFactory}. */
public class DropTargetHandler {
}
