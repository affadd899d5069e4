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
}
