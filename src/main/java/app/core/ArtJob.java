package app.core;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

/** A started coroutine's kotlinx Job, cancelled with an optional cause. */
public final class ArtJob {
    public final Job job;

    public ArtJob(Job job) {
        this.job = job;
    }

    /**
     * A null cause cancels with a default CancellationException.
     */
    public void cancel(CancellationException cause) {
        job.cancel(cause);
    }
}
