package app.core;

public final class WorkSpecLookupCallable implements KoinCore.Companion {
    public final Callbacks database;
    public final WorkSpecId workSpecId;

    public WorkSpecLookupCallable(Callbacks database, WorkSpecId workSpecId) {
        this.database = database;
        this.workSpecId = workSpecId;
    }

    @Override
    public final Object call() {
        // The lookup runs on each call(), not at construction.
        return database.workSpecDao.getWorkSpec(workSpecId);
    }
}
