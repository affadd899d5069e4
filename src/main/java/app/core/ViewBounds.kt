@file:JvmName("ViewBounds")

package app.core

import android.graphics.RectF
import android.view.View

/**
 * Where [target] must stand to cover this view: its position (for View.X and View.Y), its own
 * current bounds, and the scale that shrinks it to this view's width.
 */
fun View.bounds(target: View): Triple<RectF, RectF, Float> {
    val from = IntArray(2).also { getLocationInWindow(it) }
    // Uses the parent's location because View.X and View.Y are relative to the parent; target must
    // have a View parent.
    val to = IntArray(2).also { (target.parent as View).getLocationInWindow(it) }
    // A zero target width keeps scale at 1 rather than infinite.
    val scale = if (target.width == 0) 1f else width.toFloat() / target.width
    // Centres target over this view, e.g. view at 100 and 40 wide with target 200 wide gives 100 +
    // 20 - 100 = 20.
    val left = from[0] - to[0] + width / 2f - target.width / 2f
    val top = from[1] - to[1] + height / 2f - target.height / 2f
    // Taken from x and y, so it includes any current translation.
    val current = RectF(target.x, target.y, target.x + target.width, target.y + target.height)
    return Triple(RectF(left, top, left + target.width, top + target.height), current, scale)
}

/** The same as [bounds], for Java callers: [from] is the thumbnail, [to] the view that grows out of it. */
fun computeBounds(from: View, to: View): AnimationBounds =
    from.bounds(to).let { (start, end, scale) -> AnimationBounds(start, end, scale) }
