package app.core;

/** Bound in ServiceModule by {@link TutorialManagerFactory}. */
public class TutorialManager {
}
