package app.core;

/** Bound in ServiceModule by {@link RatingPromptManagerFactory}. */
public class RatingPromptManager {
}
