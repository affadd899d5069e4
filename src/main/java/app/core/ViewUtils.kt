package app.core

import android.graphics.Rect
import android.view.View

/** View geometry helpers. */
object ViewUtils {
    /** The view's bounds on the screen. */
    @JvmStatic
    fun viewBounds(view: View): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Screen coordinates, e.g. a view at (10, 20) sized 100x50 gives (10, 20, 110, 70).
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }
}
