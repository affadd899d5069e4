package app.core;

/** Bound in ServiceModule by {@link DeepLinkHandlerFactory}. */
public class DeepLinkHandler {
}
