/*
 * Builds an Android PopupMenu under the given view and keeps it so close can dismiss it. The items
 * reach the Koin container: settings opens the settings screen, and hidden apps shows a dialog
 * with their count. A pause or resume item appears only when the settings store lists a user
 * handle other than the current one.
 */
package app.core

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.dialog.ViewHost
import dralalio.launcher.settings.SettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/**
 * The launcher's menu, opened over the tapped view (system action 20): settings, the hidden apps and, with a work
 * profile, pausing or resuming it.
 */
class PopupProvider(private val context: Context) {
    val popup: PopupProvider get() = this

    /** The menu on show. */
    private var shown: PopupMenu? = null

    fun get(animate: Boolean, anchor: PopupAnchor): PopupProvider = this

    fun show(view: View?): PopupMenu? {
        // Without a view there is nothing to anchor to, so no menu is built and null is returned.
        view ?: return null
        val koin = GlobalContext.get()
        val menu = PopupMenu(view.context, view, Gravity.BOTTOM)
        menu.menu.add(R.string.settings_title).setOnMenuItemClickListener {
            SettingsActivity.open(context, view)
            true
        }
        menu.menu.add(R.string.launcher_menu_hidden_apps).setOnMenuItemClickListener {
            showHiddenApps(koin.get())
            true
        }
        val users = koin.get<SettingsStore>()
        // The first handle that is not the current user counts as the work profile; if there is
        // none, no pause or resume item is added.
        val work = users.getUserHandles().firstOrNull { !users.isMyUser(it) }
        if (work != null) {
            // This is read once, when the menu is built, so both the item's label and the value it
            // writes reflect the state at that moment.
            val paused = users.createQuietModeState().isQuietModeEnabled(work)
            menu.menu.add(if (paused) R.string.launcher_menu_resume_work else R.string.launcher_menu_pause_work).setOnMenuItemClickListener {
                // The toggle runs in the container's coroutine scope, so the click handler returns
                // at once.
                koin.get<CoroutineScope>().launch { users.updateQuietMode(!paused) }
                true
            }
        }
        menu.show()
        shown = menu
        return menu
    }

    /** Says how many apps are hidden; its button leads to their list (HiddenAppsMenuAction). */
    private fun showHiddenApps(dialogs: DialogManager) {
        val koin = GlobalContext.get()
        // The view model is built to read the hidden-apps count and to pass to the dismiss action;
        // its Screens part is lazy, so it is made only if something asks for it.
        val state = LauncherViewModel(context, this, LauncherViewModel.HiddenApps(koin.get()), LauncherViewModel.Search(koin.get()),
            lazy { LauncherViewModel.Screens(context, dialogs, koin.get(), koin.get()) })
        DialogManager.show(dialogs) {
            setTitleText(context.getText(R.string.launcher_menu_hidden_apps))
            setMessage(context.getString(R.string.hidden_apps_message, state.hiddenApps.value.size), false, false)
            setPositiveButton(R.string.hidden_apps_show, 0, false, false, true, null)
            @Suppress("UNCHECKED_CAST")
            setOnDismiss(HiddenAppsMenuAction(state) as ViewHost.(DialogResult) -> Unit)
        }
    }

    /** Closes the menu on show, if any. */
    fun close(animate: Boolean, delay: Long) {
        shown?.dismiss()
        shown = null
    }
}
