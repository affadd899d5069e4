package app.core;

/** One kept custom icon: the item it belongs to and its icon's id (an icon pack's package and drawable, "package/name"). */
public final class IconEntry {
    public final ItemKey itemKey;
    /**
     * The column is NOT NULL, so every entry read by IconDao carries an id.
     */
    public final String iconId;

    public IconEntry(ItemKey itemKey, String iconId) {
        this.itemKey = itemKey;
        this.iconId = iconId;
    }
}
