package app.core;

/** A changed Activity row, written over the stored one (its flags or rank). */
public final class ActivityRecord extends ActivityData {
    public ActivityRecord(ActivityData row, int flags, int rank) {
        super(row.id, row.packageName, row.className, row.user, row.label, flags, rank);
    }
}
