package app.core

import android.content.Context
import android.content.SharedPreferences
import dralalio.launcher.R

/**
 * The home page's header slot: its height (the favourites' top padding that [dims] works out, or the
 * default one until it knows the screen), its smallest height, and whether a widget took the clock's place.
 */
class HomeLayout(private val context: Context, private val prefs: SharedPreferences, private val dims: DialogFactory? = null) {
    fun isClockSwapped(): Boolean = prefs.getBoolean("dralalio.launcher.key.SWAP_CLOCK_WITH_WIDGET", false)

    fun glanceHeight(): Int = dims?.topPadding?.takeIf { it > 0 }
        ?: DimenUtils.getPixelSize(context, R.dimen.favorites_top_padding_min_default)

    fun minHeight(): Int = DimenUtils.getPixelSize(context, R.dimen.favorites_top_padding_min)
}
