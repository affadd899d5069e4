package app.core;

/** Bound in ServiceModule by {@link DynamicColorExtractorFactory}. */
public class DynamicColorExtractor {
}
