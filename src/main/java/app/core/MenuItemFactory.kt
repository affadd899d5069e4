package app.core

import android.content.ComponentName
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Process
import android.view.View

/** Makes the plain entries of an options sheet (a label and an icon) as launcher items of the launcher's own app. */
class MenuItemFactory(val payload: DataHost.Payload) {

    class Item(payload: DataHost.Payload, container: ComponentKey, id: Int, label: String, style: ItemType, val iconDrawable: Drawable?) :
        DataHost(container, ItemKey(id, 0), label, "", 0, style, payload) {
        override fun bindView(itemBinder: ActionHandler, originView: View?, launchCallback: BaseViewHolder?, overrideOptions: Bundle?) {}

        /**
         * Returns the drawable fixed at creation; the context is not used.
         */
        override fun createIcon(context: Context): Drawable? = iconDrawable
    }

    companion object {
        /** An entry with the label [labelRes] (or [label]) and the icon [iconRes] (or [icon]). */
        @JvmStatic
        fun createItem(factory: MenuItemFactory, labelRes: Int, label: String?, iconRes: Int, icon: Drawable?, style: ItemType, id: Int, mask: Int): DataHost {
            val context = factory.payload.context
            // Owned by the launcher's own package and current user; a given label or icon wins
            // over its resource.
            return Item(factory.payload, ComponentKey(context.packageName, Process.myUserHandle()), id,
                label ?: context.getString(labelRes), style, icon ?: DrawableLoader.load(context, iconRes))
        }
    }
}
