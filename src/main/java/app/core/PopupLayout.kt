package app.core

import android.view.View
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/**
 * The section rows of [item]'s popup (none without [withSections]): its "Edit" header, the widgets of
 * its app, from its app-options section ([ShortcutListItem], which [controller] builds; none for an
 * item that no section lists or an app without widgets), then the "add to category" row.
 */
internal suspend fun loadLayout(controller: PopupWidgetController, item: LauncherItem, withSections: Boolean): List<BaseViewHolder> {
    if (!withSections) return emptyList()
    return widgetRows(controller, item) + addToCategoryRow(item)
}

private suspend fun widgetRows(controller: PopupWidgetController, item: LauncherItem): List<BaseViewHolder> {
    var section: ShortcutListItem? = null
    try {
        // The controller hands the section over through the callback, and may never call it.
        controller.updatePopupWidgets(item, { section = it }, GlobalContext.get().get())
    } catch (e: IllegalArgumentException) {
        // An item the controller rejects gets no widget rows, and the popup still opens.
        return emptyList()
    }
    val options = section ?: return emptyList()
    options.loadItems(true)
    // Action items are always shown; the section's rows only when the app has widgets.
    return options.actionItems + if (options.widgetItems.isEmpty()) emptyList() else options.rows
}

/** The app-options row that offers the item's categories and folders, and hiding it ([AppListBuilder]). */
private fun addToCategoryRow(item: LauncherItem): BaseViewHolder {
    val koin = GlobalContext.get()
    // The item must be a DataHost, or this cast throws ClassCastException.
    val context = (item as DataHost).context
    return ActionItems.Row(context.getString(dralalio.launcher.R.string.app_options_add_to_category), null, null, {
        koin.get<kotlinx.coroutines.CoroutineScope>().launch { koin.get<AppListBuilder>().buildFolders(item) }
    })
}

/** Whether the item can be shown and opened: a [DataHost]'s own answer; other items can. */
internal fun LauncherItem.isValid(): Boolean = (this as? DataHost)?.isValid ?: true

/** The item's label: a [DataHost]'s own; other items have none. */
internal val LauncherItem.label: String get() = (this as? DataHost)?.label ?: ""

/** Runs [block] once the view's pending layout is done. */
internal fun runAfterLayout(view: View, block: () -> Unit) {
    // The block runs after the work already queued on the view's thread, not at once.
    view.post(block)
}
