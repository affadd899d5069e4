package app.core;

/** Bound in ServiceModule by {@link IconShapeProviderFactory}. */
public class IconShapeProvider {
}
