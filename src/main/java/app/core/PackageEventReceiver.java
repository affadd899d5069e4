package app.core;

/** Bound in ServiceModule by {@link PackageEventReceiverFactory}. */
public class PackageEventReceiver {
}
