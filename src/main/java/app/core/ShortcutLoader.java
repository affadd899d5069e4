package app.core;

import java.util.List;

import ninja.sesame.lib.bridge.v1.SesameShortcut;

/** Where the search hints take pinned item ids and shortcuts from, and the item of a shortcut. */
public interface ShortcutLoader {
    List<Integer> getPinnedIds();

    List<SesameShortcut> getShortcuts();

    /**
     * Maps a shortcut back to its item for the hints.
     */
    SesameItem findItem(SesameShortcut shortcut);
}
