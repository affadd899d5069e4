package dralalio.launcher.dialog

import app.core.DialogContentBase
import app.core.DialogHost
import app.core.DialogObserver
import app.core.DialogPriority
import app.core.DialogResult

/** Keeps the dialog content on show, one at a time, and hands it to the hosts that observe it. */
interface DialogManager {
    val hasDialog: Boolean
    val dialog: DialogContentBase?

    fun updateDialogState(content: DialogContentBase, priority: DialogPriority? = null)

    fun <ItemId : Any> showItemDialog(callback: DialogBuilder.DialogOption<ItemId>.() -> Unit)

    fun launchDialog(priority: DialogPriority? = null, callback: DialogBuilder2.() -> Unit): DialogContentBuilder

    suspend fun awaitDialogResult(priority: DialogPriority? = null, callback: DialogBuilder2.() -> Unit): DialogResult

    suspend fun <ItemId> collectDialogItems(callback: DialogBuilder.DialogOption<ItemId>.() -> Unit): Collection<ItemId>

    fun dismissDialog(content: DialogContentBase? = null, keepPersistent: Boolean = false, priority: DialogPriority? = null): Boolean

    /** Dismisses [content] if it is the dialog on show. */
    fun dismiss(content: DialogContentBase?, keepPersistent: Boolean): Boolean = dismissDialog(content, keepPersistent, null)

    fun clearOnDestroy(owner: DialogHost, pop: Boolean): Boolean

    fun observeDialogs(owner: DialogHost)

    fun addDialogObserver(observer: DialogObserver)

    companion object {
        /** Shows the dialog that [callback] builds, at the default priority. */
        fun show(manager: DialogManager, callback: DialogBuilder2.() -> Unit): DialogContentBuilder =
            manager.launchDialog(null, callback)
    }
}
