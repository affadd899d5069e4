/*
 * Pads the wallpaper screen by the system bars' insets each time window insets reach the listened
 * view.
 */
package app.core

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import dralalio.launcher.theming.wallpapers.WallpaperCollectionActivity

/** Keeps the wallpaper list clear of the system bars. */
class WallpaperLayoutListener(private val activity: WallpaperCollectionActivity) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The header takes only the top inset and the list only the bottom, and their other
        // paddings are kept.
        activity.headerText.updatePadding(top = bars.top)
        activity.recyclerView.updatePadding(bottom = bars.bottom)
        return insets
    }
}
