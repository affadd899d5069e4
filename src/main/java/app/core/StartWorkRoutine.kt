package app.core

import androidx.work.CoroutineWorker

object StartWorkRoutine {

    suspend fun run(worker: CoroutineWorker) {
        // Any Throwable, including cancellation, completes the future exceptionally instead of
        // propagating.
        try {
            worker.future.set(worker.doWork())
        } catch (t: Throwable) {
            worker.future.setException(t)
        }
    }
}
