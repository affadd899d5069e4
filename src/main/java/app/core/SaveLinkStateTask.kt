package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Stores whether an app's shortcuts are linked to it: bit 0x1000 of its request flags is set when they are not. */
class SaveLinkStateTask(private val section: ShortcutListItem, private val completion: Continuation<*>?) :
    (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // The cast throws ClassCastException when the item is not an ActivityRequest.
        val request = section.listItem as ActivityRequest
        // Only bit 0x1000 changes: flags 0x1003 become 0x0003 when visible, and 0x0003 become
        // 0x1003 when hidden.
        request.requestFlags = if (section.isVisible) request.requestFlags and 0x1000.inv() else request.requestFlags or 0x1000
        return Unit
    }
}
