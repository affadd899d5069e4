package app.core;

/** A stored Shortcut row as StorageDao and ShortcutDao.fetchRecord read it, with its label's search form for a change. */
public class StoredRecord extends ShortcutRow {
    public String encodedLabel;

    public StoredRecord(ShortcutRow row) {
        super(row);
        this.encodedLabel = row.normalizedLabel;
    }
}
