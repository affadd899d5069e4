package app.core

import dralalio.launcher.R
import dralalio.launcher.dialog.DialogBuilder2
import dralalio.launcher.widget.WidgetManager

/** Resizes a widget of the home page: its height, in rows, one more or one less. */
class WidgetResizeScreen(private val packageId: PackageIdentifier, dialogHost: Any?, pageState: Any?,
                         private val widgetManager: WidgetManager, private val lists: DetailsLists) : (DialogBuilder2) -> Unit {
    /** What the resize screen is made with, as the details dialog is given it. */
    class Deps(@JvmField val dialogHost: Any?, @JvmField val pageState: Any?, @JvmField val widgetManager: WidgetManager,
               @JvmField val lists: DetailsLists)

    override fun invoke(builder: DialogBuilder2) {
        builder.setTitleText(builder.context.getString(R.string.details_widget_resize))
        builder.setToggleButtons(false, {}) { taller ->
            val widget = packageId.currentSection as? WidgetTile ?: return@setToggleButtons
            widget.cellHeight = maxOf(1, (widget.cellHeight ?: 1) + if (taller) 1 else -1)
            packageId.refreshLayout()
        }
    }
}
