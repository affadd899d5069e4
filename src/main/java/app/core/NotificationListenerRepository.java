package app.core;

/** Bound in ServiceModule by {@link NotificationListenerRepositoryFactory}. */
public class NotificationListenerRepository {
}
