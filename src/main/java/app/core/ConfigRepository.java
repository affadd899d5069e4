package app.core;

/** The app's config as the container holds it. */
public record ConfigRepository(ConfigStore store) {
    public ConfigStore current() {
        // Returns the store given at construction.
        return store;
    }
}
