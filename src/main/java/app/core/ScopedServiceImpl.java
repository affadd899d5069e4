package app.core;

/** The service ScopedServiceFactory builds. */
public record ScopedServiceImpl(FeedSection.Payload payload, SettingsStore settings, PermissionChecker permissionChecker, Notifier notifier) {
}
