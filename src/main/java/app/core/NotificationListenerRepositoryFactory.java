/*
 * One shared Definition that answers each create call with a new, empty
 * NotificationListenerRepository; both of its arguments are ignored.
 */
package app.core;

/** Builds the {@link NotificationListenerRepository} that ServiceModule binds. */
public final class NotificationListenerRepositoryFactory implements Definition {
    public static final NotificationListenerRepositoryFactory INSTANCE = new NotificationListenerRepositoryFactory();

    @Override
    public Object create(Object holder, Object params) {
        return new NotificationListenerRepository();
    }
}
