package app.core;

/** Bound in ServiceModule by {@link LabelTruncatorFactory}. */
public class LabelTruncator {
}
