package app.core

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.dialog.ViewHost

/** A question's content: the item's name under the icon pack's icon for it. */
class PreviewContentBinder(val item: LauncherItem, val icon: Drawable) : (ViewHost, View) -> Unit {
    override fun invoke(host: ViewHost, view: View) {
        // The item must be a DataHost; any other item makes this cast throw.
        view.findViewById<TextView>(R.id.content_text_view).text = (item as DataHost).label
        view.findViewById<ImageView>(R.id.icon_image_view).setImageDrawable(icon)
    }
}
