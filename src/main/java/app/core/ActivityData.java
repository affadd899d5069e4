package app.core;

/** A stored row of the Activity table: an app's launcher activity, with its flags and rank (times opened). */
public abstract class ActivityData {
    /** Set on an app the user hid from the list. */
    public static final int FLAG_HIDDEN = 0x1000;

    /**
     * 0 until the row is stored; then the id the table gave it.
     */
    public int id;
    public final String packageName;
    public final String className;
    public final long user;
    public final String label;
    /**
     * A bit set: FLAG_HIDDEN and 0x20 (own title) are each tested bitwise.
     */
    public int flags;
    public int rank;

    protected ActivityData(int id, String packageName, String className, long user, String label, int flags, int rank) {
        this.id = id;
        this.packageName = packageName;
        this.className = className;
        this.user = user;
        this.label = label;
        this.flags = flags;
        this.rank = rank;
    }

    public final void setId(int id) {
        this.id = id;
    }
}
