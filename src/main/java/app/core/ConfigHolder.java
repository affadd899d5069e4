package app.core;

/**
 * Holds the text options; defaultOptions is a shared fallback value.
 */
public final class ConfigHolder {

    public TextOptions options;
    public static ConfigHolder instance;

    public static final TextOptions defaultOptions =
            new TextOptions(0, false, false, 0, 0);

    /** Returns the singleton, creating it on first call (thread-safe). */
    public static synchronized ConfigHolder getInstance() {
        if (instance == null) {
            instance = new ConfigHolder();
        }
        return instance;
    }
}
