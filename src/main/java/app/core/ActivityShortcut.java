package app.core;

/** A launcher item for a pinned shortcut; it has a row id once it is stored. */
public abstract class ActivityShortcut extends DataHost {
    public ActivityShortcut(ComponentKey container, ItemKey key, String label, String subtitle, int position,
                            ItemType type, int flags, DataHost.Payload payload) {
        super(container, key, label, subtitle, position, type, flags, payload);
    }

    public final boolean hasRowId() {
        return getRowId() != 0;
    }
}
