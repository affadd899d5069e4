/*
 * Answers config lookups from the string map defaults and parses each value on read into the type
 * asked for. An absent key gives null, or the caller's default for findValues. Registered
 * listeners are only stored.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Remote config without a server: every key answers from the local defaults given here (none
 * unless set), so callers fall back to their own defaults.
 */
public final class LocalConfigStore implements ConfigStore {
    public final Map<String, String> defaults = new HashMap<>();
    public final List<Callback> listeners = new ArrayList<>();
    public boolean enabled = true;

    @Override
    public void register(Callback listener) {
        listeners.add(listener);
    }

    @Override
    public String translate(String key) {
        return defaults.get(key);
    }

    @Override
    public Integer getInt(String key) {
        String value = defaults.get(key);
        // Values are trimmed before parsing, so " 12 " gives 12. Text that isn't a number throws
        // NumberFormatException rather than returning null.
        return value == null ? null : Integer.valueOf(value.trim());
    }

    @Override
    public Long getLong(String key) {
        String value = defaults.get(key);
        return value == null ? null : Long.valueOf(value.trim());
    }

    @Override
    public Double getDouble() {
        return null;
    }

    @Override
    public Boolean getFlag(String key) {
        String value = defaults.get(key);
        // Boolean.valueOf gives true only for "true" in any letter case; other text, such as
        // "yes", gives false, not null.
        return value == null ? null : Boolean.valueOf(value.trim());
    }

    @Override
    public List<String> findValues(String key, String defaultValue) {
        String value = defaults.get(key);
        List<String> values = new ArrayList<>();
        if (value == null) {
            if (defaultValue != null) values.add(defaultValue);
            return values;
        }
        // The value is split on commas and trimmed, so "a, b" gives [a, b]. An empty stored value
        // gives one empty string.
        for (String part : value.split(",")) values.add(part.trim());
        return values;
    }

    @Override
    public List<Integer> findIndices(String key, String delimiter) {
        String value = defaults.get(key);
        if (value == null) return null;
        List<Integer> indices = new ArrayList<>();
        // The delimiter is a regular expression for String.split. Blank parts are skipped, so
        // "1,,2" gives [1, 2].
        for (String part : value.split(delimiter == null ? "," : delimiter)) {
            if (!part.trim().isEmpty()) indices.add(Integer.valueOf(part.trim()));
        }
        return indices;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
