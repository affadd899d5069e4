package app.core

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R

/**
 * Lays the Pro screen's list out below its toolbar once the list has its size: the list clips above
 * the toolbar's middle and starts its first row below the toolbar. Runs once.
 */
class RecyclerLayoutListener(val sheet: PurchaseProSheet, val recyclerView: RecyclerView) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Removed first so that the relayout caused by the padding change below does not run this
        // again.
        recyclerView.removeOnLayoutChangeListener(this)
        // Keeps the bottom padding from before any inset is applied.
        sheet.savedPaddingBottom = recyclerView.paddingBottom
        val toolbarHeight = sheet.rootView.findViewById<View>(R.id.toolbar_background).height
        // Clips off the upper half of the toolbar height, leaving the bottom open. For example, a
        // 112 px toolbar clips from y = 56.
        recyclerView.clipBounds = Rect(0, toolbarHeight / 2, recyclerView.width, Int.MAX_VALUE)
        // Adds the toolbar height to the top padding already set.
        recyclerView.setPadding(recyclerView.paddingLeft, recyclerView.paddingTop + toolbarHeight, recyclerView.paddingRight, recyclerView.paddingBottom)
        recyclerView.scrollToPosition(0)
    }
}
