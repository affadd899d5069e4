/*
 * Takes a dominant color from the wallpaper drawable and a tint derived from it by TintCalculator,
 * then colors the view holder's label with both.
 */
package dralalio.launcher.theming.wallpapers

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import app.core.BitmapUtils
import app.core.ColorExtractor
import app.core.TintCalculator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WallpaperAdapter.ViewHolder.applyWallpaperColors(wallpaper: Drawable) {
    // Bitmap conversion and color work run on Dispatchers.Default; the label is updated after
    // withContext returns, back in the caller's context.
    val colors = withContext(Dispatchers.Default) {
        val dominantColor = ColorExtractor.extract(BitmapUtils.toBitmap(wallpaper))
        val tintCalculator = TintCalculator(dominantColor)
        tintCalculator.calculate()
        Pair(tintCalculator.result, dominantColor)
    }

    // Text gets the calculated contrast color, the background the dominant wallpaper color
    label.setTextColor(colors.first)
    label.backgroundTintList = ColorStateList.valueOf(colors.second)
}
