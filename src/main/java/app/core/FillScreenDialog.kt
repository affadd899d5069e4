package app.core

import android.content.SharedPreferences
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogBuilder2
import dralalio.launcher.widget.WidgetManager

/** Turns filling the screen on or off for a widget (display mode 1). */
class FillScreenDialog(private val filled: Boolean, private val manager: WidgetManager, private val widget: WidgetTile) : (DialogBuilder2) -> Unit {
    override fun invoke(builder: DialogBuilder2) {
        builder.setTitleText(builder.context.getString(R.string.details_widget_fill_screen))
        // Toggling on sets display mode 1 (fill screen) and toggling off sets 0; the first
        // callback does nothing.
        builder.setToggleButtons(filled, {}) { on -> widget.setDisplayMode(manager.context, if (on) 1 else 0) }
    }
}
