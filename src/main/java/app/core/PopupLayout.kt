package app.core

import android.view.View
import org.koin.core.context.GlobalContext

/**
 * The section rows of [item]'s popup: its "Edit" header, then the widgets of its app, from its app-options section
 * ([ShortcutListItem], which [controller] builds); none without [withSections], for an item that
 * no section lists, or for an app without widgets.
 */
internal suspend fun loadLayout(controller: PopupWidgetController, item: LauncherItem, withSections: Boolean): List<BaseViewHolder> {
    if (!withSections) return emptyList()
    var section: ShortcutListItem? = null
    try {
        controller.updatePopupWidgets(item, { section = it }, GlobalContext.get().get())
    } catch (e: IllegalArgumentException) {
        return emptyList()
    }
    val options = section ?: return emptyList()
    options.loadItems(true)
    return options.actionItems + if (options.widgetItems.isEmpty()) emptyList() else options.rows
}

/** Whether the item can be shown and opened: a [DataHost]'s own answer; other items can. */
internal fun LauncherItem.isValid(): Boolean = (this as? DataHost)?.isValid ?: true

/** Runs [block] once the view's pending layout is done. */
internal fun runAfterLayout(view: View, block: () -> Unit) {
    view.post(block)
}
