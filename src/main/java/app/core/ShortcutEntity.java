package app.core;

/** A new Shortcut row for the model to insert. */
public final class ShortcutEntity extends ShortcutRow {
    /**
     * Built from an existing row through ShortcutRow's own constructor.
     */
    public ShortcutEntity(ShortcutRow row) {
        super(row);
    }
}
