package app.core

import android.content.Context
import android.content.SharedPreferences
import android.view.View

/** A settings screen that previews the home icons while the icon size is dragged ([IconSizePreference.host]). */
interface SettingsIconSizeHost : IconSizePreference.IconSizeHost {
    val controller: Controller

    /**
     * The parts the icon-size preview works with while the preference is dragged.
     */
    interface Controller {
        val context: Context
        val sharedPreferences: SharedPreferences
        val previewUpdater: PreviewUpdater
        val iconConfigListener: IconConfigListener
        val iconConfig: Any?
        var iconSizeChangeLogged: Boolean
    }

    fun interface PreviewUpdater {
        fun update(view: View)
    }

    /**
     * Takes the config untyped (Any?), the same type as Controller.iconConfig.
     */
    fun interface IconConfigListener {
        fun onIconConfigChanged(config: Any?)
    }
}
