package app.core;

/** Bound in ServiceModule by {@link CategoryClassifierFactory}. */
public class CategoryClassifier {
}
