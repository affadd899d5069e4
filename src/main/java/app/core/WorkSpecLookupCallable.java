/*
 * Holds a database and work spec id so the work spec lookup through the DAO runs only when call is
 * invoked, possibly on another thread.
 */
package app.core;

import androidx.work.impl.WorkDatabase;

import java.util.concurrent.Callable;

public final class WorkSpecLookupCallable implements Callable {
    public final WorkDatabase database;
    public final String workSpecId;

    public WorkSpecLookupCallable(WorkDatabase database, String workSpecId) {
        this.database = database;
        this.workSpecId = workSpecId;
    }

    @Override
    public final Object call() {
        return database.workSpecDao().getWorkSpec(workSpecId);
    }
}
