package app.core

import dralalio.launcher.R
import dralalio.launcher.dialog.DialogBuilder2
import dralalio.launcher.widget.WidgetManager

/** Resizes the home page's widget: its height, one row (a virtual cell) more or one less. */
class WidgetResizeScreen(private val packageId: PackageIdentifier, dialogHost: Any?, pageState: Any?,
                         private val widgetManager: WidgetManager, private val lists: DetailsLists) : (DialogBuilder2) -> Unit {
    /** What the resize screen is made with, as the details dialog is given it. */
    class Deps(@JvmField val dialogHost: Any?, @JvmField val pageState: Any?, @JvmField val widgetManager: WidgetManager,
               @JvmField val lists: DetailsLists)

    override fun invoke(builder: DialogBuilder2) {
        builder.setTitleText(builder.context.getString(R.string.details_widget_resize))
        /**
         * The positive button makes the widget taller and the negative button makes it shorter.
         */
        builder.setPositiveButton(R.string.widget_taller, 0, false, false, true) { resize(1) }
        builder.setNegativeButton(R.string.widget_shorter, true) { resize(-1) }
    }

    /** Stores the slot's widget [rows] rows taller (or shorter), at least one row tall. */
    private fun resize(rows: Int) {
        // Without a widget in the slot, nothing is stored.
        val widget = widgetManager.slot.current() ?: return
        val res = widgetManager.context.resources
        // Converts one virtual cell from px to dp, truncated, e.g. 96 px at density 2 gives 48.
        val row = (res.getDimensionPixelSize(R.dimen.widget_virtual_cell_height) / res.displayMetrics.density).toInt()
        // Never below one row, e.g. 96 dp shrinks to 48, and 48 stays 48.
        WidgetManager.launchWidgetUpdate(widgetManager, widget, null, null, maxOf(row, widget.minWidthDp + rows * row), 0)
    }
}
