package app.core;

/** Bound in ServiceModule by {@link WebSearchProviderFactory}. */
public class WebSearchProvider {
}
