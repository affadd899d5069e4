package app.core;

import androidx.work.impl.WorkDatabase;

/**
 * Loads a work spec by id and, if it is valid, adds it to the tracker's tracked work specs
 * and hands the updated set to its constraints tracker.
 */
public final class ForegroundWorkRunnable implements Runnable {
    public final androidx.work.impl.foreground.SystemForegroundDispatcher mTracker;
    public final WorkDatabase mWorkDatabase;
    public final String mWorkSpecId;

    public ForegroundWorkRunnable(
            androidx.work.impl.foreground.SystemForegroundDispatcher tracker,
            final WorkDatabase workDatabase,
            final String workSpecId) {

        mTracker = tracker;
        mWorkDatabase = workDatabase;
        mWorkSpecId = workSpecId;
    }

    @Override
    public final void run() {
        final WorkSpecDao workSpecDao = mWorkDatabase.workSpecDao();
        // Assumes the DAO is a WorkSpecDaoImpl; any other implementation throws
        // ClassCastException.
        final WorkSpec workSpec = ((WorkSpecDaoImpl) workSpecDao).getWorkSpec(mWorkSpecId);
        // A missing or invalid spec is dropped silently and the tracker is left unchanged.
        if (workSpec != null && workSpec.isValid()) {
            // The map, set and constraints tracker change under one lock, so no thread sees them
            // disagree.
            synchronized (mTracker.mLock) {
                mTracker.mWorkSpecById.put(mWorkSpecId, workSpec);
                mTracker.mTrackedWorkSpecs.add(workSpec);
                // Passes the whole tracked set on each call, not just the new spec.
                mTracker.mConstraintsTracker.replace(
                        mTracker.mTrackedWorkSpecs);
            }
        }
    }
}
