package app.core

import android.content.SharedPreferences
import androidx.lifecycle.lifecycleScope
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.dialog.LauncherDialog
import dralalio.launcher.dialog.ListDialog
import dralalio.launcher.widget.WidgetManager
import kotlinx.coroutines.CoroutineScope
import org.koin.core.context.GlobalContext

/** The details dialog's content: the item it is opened for, through its source. [open] shows it, as a long press does. */
class DetailsRequest(@JvmField val data: DetailsSource, private val target: Any? = null) : ListDialog.Request() {
    /** The icon and title pop when the dialog opens. */
    @JvmField var animateOnEnter = true

    /** Run when the dialog closes, unless an action that opens something else cleared it. */
    @JvmField var callback: (() -> Unit)? = null

    /** Where the item was long-pressed (the home screen for a widget resized in place), if known. */
    fun getTarget(): Any? = target

    /**
     * The callback runs only while it is still set, so clearing it first makes closing run
     * nothing.
     */
    override fun onClosed() {
        callback?.invoke()
    }

    override suspend fun createDialog(dialogHost: DialogHost): LauncherDialog<out DialogContentBase> {
        host = dialogHost
        val koin = GlobalContext.get()
        val context = dialogHost.activity
        val preferences = koin.get<SharedPreferences>()
        val model = koin.get<ItemRepository>()
        // The dialog's coroutines run in the host's lifecycle scope and are cancelled when the
        // host is destroyed. Each dialog gets its own icon renderer.
        val scope = object : CoroutineScope2, CoroutineScope by dialogHost.lifecycleScope {
            override val iconRenderer = IconRenderer(context, preferences)
        }
        val dialogs = koin.get<DialogManager>()
        val widgets = koin.get<WidgetManager>()
        val lists = DetailsLists(preferences, model, scope)
        val pro = koin.get<ProStatus>()
        // The arguments are positional: each null is a slot this dialog leaves empty, and pro
        // fills two slots.
        val args = DetailsArgs(context.application, model, null, widgets, null, dialogs, pro, pro, koin.get(), koin.get(), preferences,
            scope, context, lists, null, PackageStatsReset.Helper(scope, null, null, model), null, null,
            WidgetResizeScreen.Deps(dialogHost, null, widgets, lists), null, null, null, null, null, DetailsItemFactory(context))
        return DetailsDialog(scope, this, koin.get(), koin.get(), LauncherDialog.DialogListener(dialogs, koin.getOrNull()), context,
            koin.get(), args)
    }

    companion object {
        /** Shows the details dialog for the item. */
        @JvmStatic
        fun open(item: DataHost) {
            // No target is passed, so getTarget() returns null for a request opened this way.
            GlobalContext.get().get<DialogManager>().updateDialogState(DetailsRequest(DetailsSource(item)))
        }
    }
}
