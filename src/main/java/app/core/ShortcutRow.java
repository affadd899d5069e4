package app.core;

/** One row of the Shortcut table (columns as ShortcutMigration gives them). */
public final class ShortcutRow {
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
}
