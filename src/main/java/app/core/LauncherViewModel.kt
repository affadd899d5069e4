package app.core

import android.content.Context
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The launcher menu's state: the menu on show, the hidden apps, the search and the way to the hidden apps list. */
class LauncherViewModel(
    @JvmField val context: Context,
    @JvmField val menu: PopupProvider,
    @JvmField val hiddenApps: HiddenApps,
    @JvmField val search: Search,
    @JvmField val navigator: Lazy<Screens>,
) {
    /** The apps the model keeps stored with the hidden flag, out of the list. */
    class HiddenApps(model: LauncherModel) {
        /**
         * The model is read once here, so later hiding or unhiding doesn't change this list; null
         * items are dropped.
         */
        @JvmField val value: List<ActivityRequest> = model.items.filterNotNull().filter { !it.isAvailable }
    }

    /** Clearing the search closes it: its field empties and the home page shows again. */
    class Search(private val home: HomeStateController) {
        fun clear() = home.closeSearch()
    }

    /** Opens the lists the menu leads to; picking an app in the hidden apps list opens it, a long press its details (where it is unhidden). */
    class Screens(private val context: Context, private val dialogs: DialogManager, private val scope: CoroutineScope, private val handler: ItemActionHandler) {
        fun navigate(action: DialogAction) {
            scope.launch {
                val picked = dialogs.collectDialogItems<Int> {
                    setTitle(context.getText(R.string.launcher_menu_hidden_apps))
                    // Option ids are the list indices, so a picked value indexes action.items
                    // directly.
                    action.items.forEachIndexed { i, item -> addOption(i, item.label) }
                    // The long press gets the option index, as a pick does.
                    onLongPress = { DetailsRequest.open(action.items[it]) }
                }
                // Only the first pick opens; when the dialog gives none, nothing opens.
                picked.firstOrNull()?.let { action.items[it].bindView(handler, null, null, null) }
            }
        }
    }
}

/** A list to open in a dialog: the hidden apps. */
class DialogAction(@JvmField val items: List<DataHost>)
