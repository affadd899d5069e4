/*
 * Holds one Shortcut row as public mutable fields, which ShortcutDao fills and writes back column
 * by column. The main constructor takes eighteen of the fields. originalLabel, color,
 * originalIcon, originalIconColor and usage stay null or 0 until they are set on their own, which
 * both the copy constructor and ShortcutDao.query do.
 */
package app.core;

/** One row of the Shortcut table (columns as ShortcutMigration gives them). */
public class ShortcutRow {
    /**
     * 0 marks a row not yet inserted, and ShortcutDao then leaves the id column out of its values.
     */
    public long id;
    public String packageName;
    public String className;
    public long user;
    public String shortcutId;
    public String launchIntents;
    public String categories;
    public String label;
    public String originalLabel;
    public String normalizedLabel;
    public int flags;
    public byte[] icon;
    public int color;
    public byte[] originalIcon;
    public int originalIconColor;
    public long timeStamp;
    public int type;
    public long fallbackAppId;
    public long appId;
    public int usage;
    public String iconRes;
    public String longLabel;
    public int rank;

    public ShortcutRow(long id, String packageName, String className, long user, String shortcutId,
            String launchIntents, String categories, String label, String normalizedLabel, int flags, byte[] icon,
            long timeStamp, int type, long fallbackAppId, long appId, String iconRes, String longLabel, int rank) {
        this.id = id;
        this.packageName = packageName;
        this.className = className;
        this.user = user;
        this.shortcutId = shortcutId;
        this.launchIntents = launchIntents;
        this.categories = categories;
        this.label = label;
        this.normalizedLabel = normalizedLabel;
        this.flags = flags;
        this.icon = icon;
        this.timeStamp = timeStamp;
        this.type = type;
        this.fallbackAppId = fallbackAppId;
        this.appId = appId;
        this.iconRes = iconRes;
        this.longLabel = longLabel;
        this.rank = rank;
    }

    /** A copy of the row, for the model's new and changed rows. */
    protected ShortcutRow(ShortcutRow r) {
        // The copy is shallow: icon and originalIcon refer to the same byte arrays as the source
        // row, so changing an array's bytes shows in both rows.
        this(r.id, r.packageName, r.className, r.user, r.shortcutId, r.launchIntents, r.categories, r.label,
                r.normalizedLabel, r.flags, r.icon, r.timeStamp, r.type, r.fallbackAppId, r.appId, r.iconRes, r.longLabel, r.rank);
        originalLabel = r.originalLabel;
        color = r.color;
        originalIcon = r.originalIcon;
        originalIconColor = r.originalIconColor;
        usage = r.usage;
    }

    /**
     * Takes an int and widens it to the long id.
     */
    public final void setId(int id) {
        this.id = id;
    }
}
