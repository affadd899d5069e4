package app.core

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import dralalio.launcher.R
import dralalio.launcher.settings.SettingsActivity

/** The launcher's menu, opened over the tapped view (system action 20). */
class PopupProvider(private val context: Context) {
    val popup: PopupProvider get() = this

    fun get(animate: Boolean, anchor: PopupAnchor): PopupProvider = this

    fun show(view: View?): PopupMenu? {
        view ?: return null
        val menu = PopupMenu(context, view, Gravity.BOTTOM)
        menu.menu.add(R.string.settings_title).setOnMenuItemClickListener {
            SettingsActivity.open(context, view)
            true
        }
        menu.show()
        return menu
    }
}
