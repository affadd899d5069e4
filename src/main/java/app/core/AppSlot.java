package app.core;

/** An Activity row as it is read or to be inserted. */
public final class AppSlot extends ActivityData {
    /**
     * All arguments go to ActivityData unchanged and in the same order.
     */
    public AppSlot(int id, String packageName, String className, long user, String label, int flags, int rank) {
        super(id, packageName, className, user, label, flags, rank);
    }
}
