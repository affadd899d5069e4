package app.core;

/** Bound in ServiceModule by {@link SuggestionEngineFactory}. */
public class SuggestionEngine {
}
