package app.core;

/** Bound in ServiceModule by {@link RecentAppsStoreFactory}. */
public class RecentAppsStore {
}
