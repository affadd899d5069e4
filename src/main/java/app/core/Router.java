package app.core;

/** Reads the purchase screen's switches from remote config. */
public final class Router {
    public final ConfigStore configStore;

    public Router(ConfigStore configStore) {
        this.configStore = configStore;
    }

    /** The switch's value, null when remote config doesn't set it. */
    public Boolean getBoolean(String key) {
        // Callers must treat null as unset, not as false, before unboxing.
        return configStore.getFlag(key);
    }
}
