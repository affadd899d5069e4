package dralalio.launcher.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A list's layout manager whose scrolling goes through [scroller]: what the list can't take stretches its layout. */
class RubberBandLayoutManager(context: Context, private val scroller: RubberBandScroller) : LinearLayoutManager(context) {
    /**
     * The list's own scroll is handed to the scroller as a callback, and the value the scroller
     * returns is what RecyclerView counts as consumed.
     */
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int =
        scroller.scrollBy(dy, recycler, state) { d, r, s -> super.scrollVerticallyBy(d, r, s) }

    /**
     * Scroll state changes go only to the scroller, not to LinearLayoutManager.
     */
    override fun onScrollStateChanged(state: Int) = scroller.onScrollStateChanged(state)
}
