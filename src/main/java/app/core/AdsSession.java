package app.core;

/** The ads session's dependencies, as AdsSessionFactory builds them. */
public record AdsSession(NetworkClient networkClient, ConfigStore configStore, EventHandler eventHandler) {
}
