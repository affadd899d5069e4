package app.core;

/** Bound in ServiceModule by {@link IconNormalizerFactory}. */
public class IconNormalizer {
}
