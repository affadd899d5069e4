package app.core;

import kotlinx.coroutines.Job;

/** Holds the job of a scope that a dialog's cancel button ends. */
public final class CoroutineScopeHolder {
    /**
     * Final, so cancelling it always ends the same work.
     */
    public final Job job;

    public CoroutineScopeHolder(Job job) {
        this.job = job;
    }
}
