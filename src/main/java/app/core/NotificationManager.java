package app.core;

/** Built by NotificationDefinition over the remote config; FeedManager takes it. */
public class NotificationManager {
    /**
     * Set at construction and never replaced.
     */
    public final ConfigStore configStore;

    public NotificationManager(ConfigStore configStore) {
        this.configStore = configStore;
    }
}
