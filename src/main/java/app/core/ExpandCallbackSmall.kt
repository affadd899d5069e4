package app.core

import android.view.View
import dralalio.launcher.theming.wallpapers.WallpaperCollectionActivity

/** A floating button of the wallpaper preview. */
class ExpandCallbackSmall(private val kind: Int, private val activity: WallpaperCollectionActivity) : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
