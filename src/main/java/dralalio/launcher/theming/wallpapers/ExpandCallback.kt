package dralalio.launcher.theming.wallpapers

import android.view.View
import dralalio.launcher.theming.wallpapers.WallpaperCollectionActivity

/** A floating button of the wallpaper preview. */
class ExpandCallback(private val kind: Int, private val activity: WallpaperCollectionActivity) : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
