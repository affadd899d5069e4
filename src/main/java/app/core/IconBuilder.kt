package app.core

import android.content.res.Resources
import android.graphics.drawable.Drawable

/** Makes an item's icon from a drawable, at the size that [IconManager] gives. */
object IconBuilder {
    fun buildDrawable(manager: IconManager, drawable: Drawable, label: String, flags: Int): Drawable {
        // For example, 47 dp at density 1.5 is 70.5, which toInt truncates to 70 px. The same
        // drawable is given bounds and returned.
        val size = (manager.iconSizeDp * Resources.getSystem().displayMetrics.density).toInt()
        drawable.setBounds(0, 0, size, size)
        return drawable
    }
}
