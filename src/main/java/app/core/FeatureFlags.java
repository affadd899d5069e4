package app.core;

/** Bound in ServiceModule by {@link FeatureFlagsFactory}. */
public class FeatureFlags {
}
