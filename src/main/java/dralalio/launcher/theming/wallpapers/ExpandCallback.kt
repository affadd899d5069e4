/*
 * Sets a wallpaper on click: it hands the activity's currentWallpaper and the system
 * WallpaperManager to setWallpaper inside a coroutine.
 */
package dralalio.launcher.theming.wallpapers

import android.app.WallpaperManager
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.core.setWallpaper
import kotlinx.coroutines.launch
import dralalio.launcher.theming.wallpapers.WallpaperCollectionActivity

/** A floating button of the wallpaper preview. */
class ExpandCallback(private val kind: Int, private val activity: WallpaperCollectionActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // The coroutine runs in the activity's lifecycleScope, so it is cancelled if the activity
        // is destroyed before setWallpaper finishes.
        activity.lifecycleScope.launch { activity.setWallpaper(activity.currentWallpaper, WallpaperManager.getInstance(activity)) }
    }
}
