/*
 * A Robolectric shadow of LauncherApps that keeps the pinned state the base shadow lacks.
 * pinShortcuts records the ids per package in the static pinned map and sets or clears FLAG_PINNED
 * on each published shortcut of that package. It then puts back the published list that the
 * parent's pinShortcuts shrinks. getShortcuts widens every query to dynamic and pinned shortcuts,
 * then keeps only pinned ones unless the caller asked for dynamic ones. The map is static and
 * outlives a test, so tests clear it before use.
 */
package dralalio.launcher.shortcut;

import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.UserHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLauncherApps;

/** Robolectric's LauncherApps, which keeps no pinned state, plus each shortcut's pinned flag as Android keeps it. */
@Implements(LauncherApps.class)
public class PinningLauncherApps extends ShadowLauncherApps {
    /**
     * Maps each package to the id list of its last pinShortcuts call. Each call replaces the list
     * rather than merging into it.
     */
    public static final Map<String, List<String>> pinned = new HashMap<>();

    @Implementation
    @Override
    protected List<ShortcutInfo> getShortcuts(LauncherApps.ShortcutQuery query, UserHandle user) {
        // Keeps the caller's original flags for the filter below, before the query object itself
        // is widened.
        int flags = org.robolectric.util.ReflectionHelpers.getField(query, "mQueryFlags");
        // This changes the caller's query object, so super returns every dynamic and pinned
        // shortcut. For example, a query for FLAG_MATCH_PINNED alone gets everything from super
        // and returns only those whose isPinned is true. A query with FLAG_MATCH_DYNAMIC returns
        // all of them.
        org.robolectric.util.ReflectionHelpers.setField(query, "mQueryFlags", flags | LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
        List<ShortcutInfo> found = new ArrayList<>();
        for (ShortcutInfo info : super.getShortcuts(query, user)) {
            if ((flags & LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC) != 0
                    || info.isPinned()) {
                found.add(info);
            }
        }
        return found;
    }

    @Implementation
    @Override
    protected void pinShortcuts(String packageName, List<String> ids, UserHandle user) {
        pinned.put(packageName, new ArrayList<>(ids));
        // Each published shortcut of the package is pinned if its id is in ids and unpinned
        // otherwise. For example, ids ["a"] with "a" and "b" published pins "a" and unpins "b".
        for (ShortcutInfo info : super.getShortcuts(new LauncherApps.ShortcutQuery().setPackage(packageName).setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED), user)) {
            if (ids.contains(info.getId())) info.addFlags(ShortcutInfo.FLAG_PINNED); else info.clearFlags(ShortcutInfo.FLAG_PINNED);
        }
        // Robolectric's pinShortcuts drops every shortcut not in ids; Android keeps them published.
        List<ShortcutInfo> published = new ArrayList<>(org.robolectric.util.ReflectionHelpers.<List<ShortcutInfo>>getStaticField(ShadowLauncherApps.class, "shortcuts"));
        super.pinShortcuts(packageName, ids, user);
        // Puts back the copy taken before super ran, so shortcuts left out of ids stay queryable,
        // only unpinned.
        org.robolectric.util.ReflectionHelpers.setStaticField(ShadowLauncherApps.class, "shortcuts", published);
    }
}
