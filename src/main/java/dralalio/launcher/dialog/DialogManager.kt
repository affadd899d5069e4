package dralalio.launcher.dialog

import android.os.Handler
import android.os.Looper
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

    /**
     * Does not suspend and hands back the content builder; awaitDialogResult below is the form
     * that waits for the result.
     */
    fun launchDialog(priority: DialogPriority? = null, callback: DialogBuilder2.() -> Unit): DialogContentBuilder

    suspend fun awaitDialogResult(priority: DialogPriority? = null, callback: DialogBuilder2.() -> Unit): DialogResult

    /**
     * Unlike showItemDialog, ItemId has no Any bound here, so it may be a nullable type.
     */
    suspend fun <ItemId> collectDialogItems(callback: DialogBuilder.DialogOption<ItemId>.() -> Unit): Collection<ItemId>

    /**
     * Both dismiss forms in this file pass priority as null and keep the caller's keepPersistent.
     */
    fun dismissDialog(content: DialogContentBase? = null, keepPersistent: Boolean = false, priority: DialogPriority? = null): Boolean

    /** Dismisses [content] if it is the dialog on show. */
    fun dismiss(content: DialogContentBase?, keepPersistent: Boolean): Boolean = dismissDialog(content, keepPersistent, null)

    /** The dialog content on show, if any. */
    fun currentContent(): DialogContentBase? = dialog

    fun clearOnDestroy(owner: DialogHost, pop: Boolean): Boolean

    fun observeDialogs(owner: DialogHost)

    fun addDialogObserver(observer: DialogObserver)

    /** Shows the options dialog that [callback] builds, at the default priority. */
    fun show(callback: OptionsDialog.() -> Unit): DialogContentBuilder =
        launchDialog(null) { OptionsDialog(this, this@DialogManager).apply(callback).build() }

    /** Shows the options dialog that [callback] builds, in the host of [priority], and waits for the button pressed. */
    suspend fun showForResult(priority: DialogPriority?, callback: OptionsDialog.() -> Unit): DialogResult =
        awaitDialogResult(priority) { OptionsDialog(this, this@DialogManager).apply(callback).build() }

    /** Shows [content] in the host of [priority]. */
    fun showDialog(content: DialogContentBase, priority: DialogPriority?) = updateDialogState(content, priority)

    /** The dialog on show while the icons are given out again ([mode]: which custom icons stay, come back or go). */
    fun showProgress(mode: app.core.IconAssignmentJob.Mode): DialogContentBase =
        launchDialog(null) { setMessageRes(dralalio.launcher.R.string.icon_pack_applying) }

    /**
     * Helpers that take the manager as an argument; each one only forwards to the instance member.
     */
    companion object {
        /** Shows the dialog that [callback] builds, at the default priority. */
        fun show(manager: DialogManager, callback: DialogBuilder2.() -> Unit): DialogContentBuilder =
            manager.launchDialog(null, callback)

        /** The same as [show]: the dialog goes on top of the one on show. */
        fun push(manager: DialogManager, callback: DialogBuilder2.() -> Unit): DialogContentBuilder = show(manager, callback)

        /** Runs [block] on the main thread, where the dialogs are shown, after what is already queued there. */
        fun post(manager: DialogManager, block: () -> Unit) {
            // A new Handler on the main Looper each call. post always queues, so block runs later
            // even when called on the main thread.
            Handler(Looper.getMainLooper()).post(block)
        }

        /** Dismisses [content] if it is the dialog on show. */
        fun dismiss(manager: DialogManager, content: DialogContentBase?, keepPersistent: Boolean): Boolean =
            manager.dismiss(content, keepPersistent)

        /** [DialogManager.dismissDialog] as callers with a defaults mask call it; null arguments keep their defaults. */
        fun dismissDialog(manager: DialogManager, content: DialogContentBase?, keepPersistent: Boolean, priority: DialogPriority?, mask: Int): Boolean =
            manager.dismissDialog(content, keepPersistent, priority)
    }
}
