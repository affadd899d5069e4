package app.core;

/** The changelog a NotificationSender loads; no member of it is used. */
public final class ChangelogInfo {
}
