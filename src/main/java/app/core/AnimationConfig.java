package app.core;

/** Bound in ServiceModule by {@link AnimationConfigFactory}. */
public class AnimationConfig {
}
