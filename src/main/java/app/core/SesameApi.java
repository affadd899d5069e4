/*
 * Lists what the launcher needs from the Sesame integration: shortcut lookups, search, intents to
 * start, conversion of raw shortcuts into launcher items and models, and an enable switch with its
 * event flow. The default methods only forward to abstract ones, under the names the shortcut
 * repository calls.
 */
package app.core;

import android.content.ComponentName;
import android.content.Intent;

import java.util.List;

import ninja.sesame.lib.bridge.v1.SearchResults;
import ninja.sesame.lib.bridge.v1.SesameShortcut;

/** What the launcher asks of the Sesame integration: its shortcuts, search and actions. */
public interface SesameApi {
    Intent getAppConfigIntent(ComponentKey key);

    List<SesameItem> getRecentShortcutsForComponent(ComponentName component);

    List<SesameItem> getAllRecentShortcuts();

    SearchResults search(String query, ShortcutListener listener);

    void startAppIntent(Intent intent);

    /**
     * SearchController's loader hands these ids out as the pinned hint ids.
     */
    List<Integer> getRecentAppIds();

    /**
     * SearchController drops any shortcut this maps to null.
     */
    SesameItem toEntry(SesameShortcut shortcut);

    List<SesameShortcut> getRecentAppShortcuts();

    SearchResults searchShortcuts(String query);

    ShortcutModel createShortcutModel(ShortcutHost host, SesameShortcut shortcut);

    void runShortcutAction(SesameShortcut shortcut);

    boolean setEnabled(boolean enabled);

    boolean isIntegrationEnabled();

    EventFlow getEventFlow();

    /** The names the shortcut repository uses for the same answers. */
    default boolean isEnabled() {
        return isIntegrationEnabled();
    }

    default List<SesameItem> getShortcutsFor(ComponentName component) {
        return getRecentShortcutsForComponent(component);
    }

    default List<SesameItem> getAllShortcuts() {
        return getAllRecentShortcuts();
    }
}
