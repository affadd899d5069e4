package dralalio.launcher.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.core.DialogContentBase
import app.core.DialogFactory
import app.core.DialogHost
import app.core.DialogResult
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

/**
 * A dialog shown in its host's container for one piece of dialog content; subclasses build the
 * views in [show]. Button and dismiss callbacks receive it.
 */
abstract class LauncherDialog<DM : DialogContentBase>(
    @JvmField val host: DialogHost,
    @JvmField val builder: DM,
    @JvmField val listener: DialogListener,
) : LauncherHost(host.activity) {
    /**
     * Taken from host.activity once, at construction.
     */
    @JvmField val launcher: Activity = host.activity
    @JvmField var view: View? = null

    val content: DM get() = builder
    /**
     * The host's lifecycleScope, so coroutines launched from button presses are cancelled when the
     * host is destroyed.
     */
    val scope: CoroutineScope get() = host.lifecycleScope

    abstract fun show()

    /** Takes the dialog's views out of the host; the content stays with the manager. */
    open fun release() {
        // A second call finds view null and does nothing.
        view?.let { host.container.removeView(it) }
        view = null
    }

    open fun close(result: DialogResult) = listener.onClosed(this, result)

    fun dismiss() = close(DialogResult.NEUTRAL)

    /** Hears how a dialog was closed, takes it off the manager and keeps the result for whoever awaits it. */
    open class DialogListener(@JvmField val dialogs: DialogManager, @JvmField val dialogFactory: DialogFactory?) {
        val result = CompletableDeferred<DialogResult>()

        open fun onClosed(dialog: LauncherDialog<*>, result: DialogResult) {
            // complete() keeps only the first result, so a later close cannot change what an
            // awaiter gets. The result is set before the content is dismissed.
            this.result.complete(result)
            dialogs.dismissDialog(dialog.builder, false, null)
        }
    }
}
