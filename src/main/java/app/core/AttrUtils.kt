package app.core

import android.content.Context
import android.util.TypedValue

/** Theme attribute lookups. */
object AttrUtils {
    @JvmStatic
    fun resolveColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return value.data
    }

    @JvmStatic
    fun getDimension(context: Context, dimenRes: Int): Float = context.resources.getDimension(dimenRes)

    @JvmStatic
    fun getDimensionPixelSize(context: Context, dimenRes: Int): Int = context.resources.getDimensionPixelSize(dimenRes)
}
