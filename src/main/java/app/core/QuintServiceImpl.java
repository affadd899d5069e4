package app.core;

/** The service QuintServiceFactory builds. */
public record QuintServiceImpl(CoroutineScope3 scope, AppSettings appSettings, FeedRepository repository, Config config, Options options) {
}
