package app.core

import android.graphics.RectF
import android.view.View

/** After the preview has shrunk back onto its thumbnail: hide it and put it back where it was. */
object CollapseEndAction : (View, RectF) -> Unit {
    override fun invoke(view: View, bounds: RectF) {
        view.visibility = View.INVISIBLE
        view.x = bounds.left
        view.y = bounds.top
        // The scale goes back to 1 along with the position, so the view sits at its laid-out size
        // at bounds.
        view.scaleX = 1f
        view.scaleY = 1f
    }
}
