package app.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Dispatchers for work off the main thread. */
object WorkerDispatchers {
    /**
     * Java reads this as a plain static field. IO suits blocking work.
     */
    @JvmField
    val background: CoroutineDispatcher = Dispatchers.IO
}
