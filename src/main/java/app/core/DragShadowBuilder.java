package app.core;

/** Bound in ServiceModule by {@link DragShadowBuilderFactory}. */
public class DragShadowBuilder {
}
