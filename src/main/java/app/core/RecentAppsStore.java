package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Bound in ServiceModule by {@link RecentAppsStoreFactory}: when each item (by id) was last opened, kept on the device. */
public class RecentAppsStore {
    private final SharedPreferences store;

    public RecentAppsStore(Context context) {
        // One entry per item id, with the time stored as a long.
        this.store = context.getSharedPreferences("recent_apps", Context.MODE_PRIVATE);
    }

    public void record(int id, long time) {
        store.edit().putLong(String.valueOf(id), time).apply();
    }

    /** The ids of the items opened at or after the time. */
    public List<Integer> getIdsSince(long since) {
        List<Integer> ids = new ArrayList<>();
        for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
            // Entries that are not longs are skipped, and the bound is inclusive. The order
            // follows getAll's map.
            if (entry.getValue() instanceof Long && (Long) entry.getValue() >= since) {
                // A key that is not a number throws NumberFormatException here.
                ids.add(Integer.valueOf(entry.getKey()));
            }
        }
        return ids;
    }
}
