/*
 * Resolves drawable resource ids through AppCompatResources, so vector drawables also load on
 * older platforms.
 */
package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

object DrawableLoader {
    @JvmStatic
    fun load(context: Context, res: Int): Drawable? = AppCompatResources.getDrawable(context, res)
}
