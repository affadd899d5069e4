package app.core;

/** A changed Activity row, written over the stored one (its flags or rank). */
public final class ActivityRecord extends ActivityData {
    public ActivityRecord(ActivityData row, int flags, int rank) {
        // Keeps the row's label; only flags and rank change.
        this(row, row.label, flags, rank);
    }

    /** With a title of its own (a renamed app, flag 0x20). */
    public ActivityRecord(ActivityData row, String label, int flags, int rank) {
        // Id, package, class and user are copied, so update() writes over the same row.
        super(row.id, row.packageName, row.className, row.user, label, flags, rank);
    }
}
