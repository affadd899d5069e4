/*
 * Shows a popup's list dialog over the home screen. The constructor keeps the popup's controller,
 * config and item data, and wires the dialog listener from the config's dialogs. show() puts the
 * content's adapter into a fresh vertical list inside the host's container.
 */
package app.core

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.dialog.LauncherDialog

/** The dialog of an item's popup: its rows in a list over the home screen. */
internal class Owner(
    host: DialogHost,
    content: ListViewModel,
    val controller: PopupWidgetController,
    val config: ListConfig,
    val source: ComponentKey?,
    val label: CharSequence?,
    val timestamp: Long,
    val extra: Any?,
    val items: List<LauncherItem>,
    val dirty: Boolean,
) : LauncherDialog<ListViewModel>(host, content, LauncherDialog.DialogListener(config.dialogs, null)) {
    /**
     * Builds the list each time it is shown. It gives the list a fixed id and a linear layout,
     * then adds it to the host container and records it as the dialog's view.
     */
    override fun show() {
        val list = RecyclerView(launcher)
        list.id = R.id.popup_list
        list.layoutManager = LinearLayoutManager(launcher)
        list.adapter = content.adapter
        host.container.addView(list)
        view = list
    }
}
