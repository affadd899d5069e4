package app.core;

/** Bound in ServiceModule by {@link UpdatePromptManagerFactory}. */
public class UpdatePromptManager {
}
