/*
 * Fills a dialog's inflated content view: it finds the image and text views by id inside that view
 * and sets the stored drawable and string. The dialog argument is not used.
 */
package dralalio.launcher.dialog

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import dralalio.launcher.R

/** Binds dialog_content_highlighted_text: an image beside a highlighted text. */
class HighlightedTextContent(private val drawable: Drawable, private val text: String) : (ViewHost, View) -> Unit {
    override fun invoke(dialog: ViewHost, view: View) {
        view.findViewById<ImageView>(R.id.highlighted_image_view).setImageDrawable(drawable)
        view.findViewById<TextView>(R.id.highlighted_text_view).text = text
    }
}
