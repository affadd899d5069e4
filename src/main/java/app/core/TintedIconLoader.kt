/*
 * Tints a drawable with a filter built from a theme-resolved color and white, then renders the
 * tinted drawable at the icon size reported by the scope's renderer.
 */
package app.core

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import kotlinx.coroutines.Dispatchers
import dralalio.launcher.R
import kotlinx.coroutines.withContext

class TintedIconLoader(private val drawable: Drawable, private val scope: CoroutineScope2) {
    suspend fun load(context: Context): Drawable? {
        val tint = app.core.AttrUtils.resolveColor(context, R.attr.primaryColorThinAgainstWhite)
        val filter = TintColors(tint, Color.WHITE)
        val tinted = TintedDrawable(context, drawable, filter)
        // Only the rendering is moved to the default dispatcher; the attribute lookup and the
        // wrapping above run on the caller's dispatcher.
        return withContext(Dispatchers.Default) {
            IconRenderer.render(scope.iconRenderer.iconSizePx(), tinted)
        }
    }
}
