package app.core

import android.content.Context
import android.graphics.drawable.Drawable

/** The built-in "dots" choice (key "~dots~"): it has no icons of its own, so apps keep theirs. */
class AppList(val context: Context) : IconProvider() {
    /**
     * Null means no replacement, so callers fall back to the app's own icon.
     */
    override fun getIcon(context: Context, drawable: Drawable, key: ComponentKey, sortKey: Int): Drawable? = null
}
