package app.core

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/** A scope under [parent]: cancelled with it, and cancellable on its own. */
class ChildScope(parent: CoroutineScope3) : CoroutineScope3 {
    /**
     * With a SupervisorJob, one failing coroutine cancels neither its siblings nor the parent.
     */
    override val coroutineContext: CoroutineContext =
        parent.coroutineContext + SupervisorJob(parent.coroutineContext[Job])
}
