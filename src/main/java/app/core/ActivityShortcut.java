package app.core;

/** A launcher item for a pinned shortcut; it has a row id once it is stored. */
public abstract class ActivityShortcut extends DataHost {
    /** How it opens: 0 a deep shortcut, 1 its intents, 2 a legacy intent, 3 over the tapped view (a folder). */
    public int kind;
    /** A disabled shortcut is not opened. */
    public boolean enabled = true;
    /** The deep shortcut's id in its app (kind 0). */
    public String shortcutId;
    /** What it starts (kinds 1 and 2). */
    public java.util.List<android.content.Intent> intents = java.util.Collections.emptyList();

    public ActivityShortcut(ComponentKey container, ItemKey key, String label, String subtitle, int position,
                            ItemType type, int flags, DataHost.Payload payload) {
        super(container, key, label, subtitle, position, type, flags, payload);
    }

    public final boolean hasRowId() {
        return getRowId() != 0;
    }
}
