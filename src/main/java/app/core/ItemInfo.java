package app.core;

/** An app's stored row as a change task edits it: its flags, the title it shows and the title's search form (owner). */
public final class ItemInfo {
    public final ActivityData row;
    public int flags;
    public String title;
    public String owner;

    public ItemInfo(ActivityData row) {
        this.row = row;
        // Flags and title start from the row; owner stays null until a loader fills it.
        this.flags = row.flags;
        this.title = row.label;
    }
}
