package app.core

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

/** Draws icons into bitmaps at the launcher's icon size (48 dp times the icon size setting). */
class IconRenderer(val context: Context, val preferences: SharedPreferences) {
    /** The icon size in pixels. */
    fun iconSizePx(): Int {
        val percent = preferences.getInt("dralalio.launcher.key.ICON_SIZE_PERCENTAGE", 100)
        // For example, density 2.75 at 120% gives 48 × 2.75 × 120 / 100 = 158.4, truncated to 158
        // px.
        return (48 * context.resources.displayMetrics.density * percent / 100).toInt()
    }

    companion object {
        fun render(size: Int, drawable: Drawable): Drawable {
            // The bitmap is square, so the drawable is stretched to fill it whatever its own
            // proportions; size must be above 0.
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            drawable.setBounds(0, 0, size, size)
            drawable.draw(Canvas(bitmap))
            return AppIcon(bitmap)
        }
    }
}
