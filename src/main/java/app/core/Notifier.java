package app.core;

/** Bound in ServiceModule by {@link NotifierFactory}. */
public class Notifier {
}
