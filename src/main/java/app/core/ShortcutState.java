package app.core;

/** A changed Shortcut row for the model to write over the stored one. */
public final class ShortcutState extends ShortcutRow {
    /**
     * Copies every column, including the ones the main ShortcutRow constructor leaves at their
     * defaults.
     */
    public ShortcutState(ShortcutRow row) {
        super(row);
    }
}
