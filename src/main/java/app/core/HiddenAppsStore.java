package app.core;

/** Bound in ServiceModule by {@link HiddenAppsStoreFactory}. */
public class HiddenAppsStore {
}
