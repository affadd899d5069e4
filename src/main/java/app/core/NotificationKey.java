package app.core;

/** Names one notification, as a popup row refers to it. */
public final class NotificationKey {
    public final Notification2 key;

    public NotificationKey(Notification2 key) {
        // Keeps the notification itself, not its key string.
        this.key = key;
    }
}
