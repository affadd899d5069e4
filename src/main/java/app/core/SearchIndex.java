/*
 * Snapshots, at construction, every launchable activity of every user profile into items, each
 * keyed and carrying its label normalized with the false flag; items() wraps that list in an
 * ItemIterable, so apps installed later show up only in a newly built index.
 */
package app.core;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.ArrayList;
import java.util.List;

/** The searchable items: one per launchable activity of every profile, its label normalized for matching. */
public final class SearchIndex {
    private final List<Item> items = new ArrayList<>();

    public SearchIndex(Context context, PreferenceStore normalizer) {
        LauncherApps launcherApps = context.getSystemService(LauncherApps.class);
        for (UserHandle user : context.getSystemService(UserManager.class).getUserProfiles()) {
            for (LauncherActivityInfo info : launcherApps.getActivityList(null, user)) {
                // Joining the user's hash keeps one activity in two profiles apart.
                items.add(new Item(info.getComponentName().flattenToString() + "#" + user.hashCode(),
                        normalizer.normalize(info.getLabel().toString(), false), info));
            }
        }
    }

    public ItemIterable items() {
        return new ItemIterable(items);
    }
}
