package app.core;

/** Bound in ServiceModule by {@link RendererFactory}. */
public class Renderer {
}
