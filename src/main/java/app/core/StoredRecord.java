package app.core;

/** A stored Shortcut row as StorageDao and ShortcutDao.fetchRecord read it, with its label's search form for a change. */
public class StoredRecord extends ShortcutRow {
    public String encodedLabel;

    public StoredRecord(ShortcutRow row) {
        super(row);
        // Starts as the normalized label; the two fields change independently afterwards.
        this.encodedLabel = row.normalizedLabel;
    }

    /** The id of its custom icon, as the icon refresher sets it; stored shortcuts keep none in this version. */
    public String customIconId;

    /** 0 for a deep shortcut pinned through the system, else the legacy kinds. */
    public int getKind() {
        // Just the type column.
        return type;
    }

    public long getUpdateTime() {
        return timeStamp;
    }

    public void setUpdateTime(long time) {
        // Writes the row's timeStamp column.
        timeStamp = time;
    }
}
