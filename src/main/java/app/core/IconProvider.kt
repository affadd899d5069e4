package app.core

import android.content.Context
import android.graphics.drawable.Drawable

/** Where app icons come from while an icon pack is applied. */
abstract class IconProvider {
    /** The pack's icon for [key]'s app, or null to keep [drawable], the app's own icon. */
    abstract fun getIcon(context: Context, drawable: Drawable, key: ComponentKey, sortKey: Int): Drawable?
}
