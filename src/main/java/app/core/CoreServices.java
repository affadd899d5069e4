package app.core;

/** The core services, as CoreServicesFactory builds them. */
public record CoreServices(android.content.Context context, ConfigStore configStore, Dispatcher dispatcher, Tracker tracker, AppSettings appSettings, Keyring keyring, StorageDao storageDao, Scheduler scheduler, Repository repository, AppComponents appComponents, ClockSource clockSource, AnalyticsTracker analyticsTracker) {
}
