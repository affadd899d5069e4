package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/** Event tracking that records on the device only: named values under a label, until flushed. */
public final class LocalTracker implements Tracker {
    public final String label;
    public final Map<String, Long> values = new LinkedHashMap<>();

    public LocalTracker(String label) {
        this.label = label;
    }

    @Override
    public synchronized void track(String name, long value) {
        // A later value under the same name replaces the earlier one but keeps its first place in
        // the order.
        values.put(name, value);
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public synchronized void flush() {
        values.clear();
    }
}
