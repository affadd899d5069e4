/*
 * Lays the wallpapers out in a two-column grid and passes any scroll the grid can't consume to the
 * RubberBandLayout, which springs back when scrolling stops.
 */
package dralalio.launcher.theming.wallpapers

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.ui.RubberBandLayout

/** Two columns; scroll the list can't take pulls the rubber-band frame instead. */
class WallpaperLayoutManager(context: Context, private val rubberBandLayout: RubberBandLayout) :
    GridLayoutManager(context, 2) {
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val consumed = super.scrollVerticallyBy(dy, recycler, state)
        // Example: at the top, dy = -30 and consumed = 0, so setOverscroll(-30) moves the frame
        // down 10 px.
        if (consumed != dy) rubberBandLayout.setOverscroll(dy - consumed)
        return consumed
    }

    override fun onScrollStateChanged(state: Int) {
        // Idle means the drag or fling has ended, so the frame springs back to translation 0.
        if (state == RecyclerView.SCROLL_STATE_IDLE) rubberBandLayout.springTo(0f, false)
    }
}
