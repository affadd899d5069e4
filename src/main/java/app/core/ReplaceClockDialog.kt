package app.core

import android.content.SharedPreferences
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogBuilder2

/** Turns showing the widget in the clock's place on or off. */
class ReplaceClockDialog(private val swapped: Boolean, private val preferences: SharedPreferences) : (DialogBuilder2) -> Unit {
    override fun invoke(builder: DialogBuilder2) {
        builder.setTitleText(builder.context.getString(R.string.details_widget_replace_clock))
        builder.setToggleButtons(swapped, {}) { on -> preferences.edit().putBoolean(KEY, on).apply() }
    }

    companion object {
        const val KEY = "dralalio.launcher.key.SWAP_CLOCK_WITH_WIDGET"
    }
}
