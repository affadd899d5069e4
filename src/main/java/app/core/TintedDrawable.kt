/*
 * Draws a disc in one colour with a mutated, tinted icon centred over it. The secondary
 * constructors turn resources or colour holders into the primary one. Alpha applies to both disc
 * and icon, but a colour filter reaches only the icon.
 */
package app.core

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** An icon tinted [foreground] on a disc of [background], the icon shrunk by [scale] inside it. */
class TintedDrawable @JvmOverloads constructor(
    context: Context,
    icon: Drawable,
    @JvmField val background: Int,
    @JvmField val foreground: Int,
    @JvmField val scale: Float = 1f,
) : Drawable() {
    constructor(context: Context, icon: Drawable, colors: TintColor) : this(context, icon, colors.background, colors.foreground)
    constructor(context: Context, iconRes: Int, colors: TintColor) : this(context, ContextCompat.getDrawable(context, iconRes)!!, colors)
    /**
     * A background of 0 is fully transparent, so only the tinted icon shows.
     */
    constructor(context: Context, icon: Drawable?, color: Int, scale: Float) : this(context, icon!!, 0, color, scale)
    constructor(context: Context, iconRes: Int, colors: ColorPair) : this(context, iconRes, TintColor(colors.background, colors.colorValue))

    /**
     * mutate keeps the tint from reaching other drawables that share this icon's state.
     */
    private val icon: Drawable = icon.mutate().also { it.setTint(foreground) }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).also { it.color = background }

    override fun draw(canvas: Canvas) {
        val b = bounds
        // The diameter is the shorter side, so bounds that are not square still get a centred
        // circle.
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), minOf(b.width(), b.height()) / 2f, paint)
        // The inset shrinks the icon to bounds divided by scale. A width of 100 at scale 2 gives
        // (100 - 50) / 2 = 25 on each side, and scale 1 gives no inset.
        val insetX = (b.width() - b.width() / scale).toInt() / 2
        val insetY = (b.height() - b.height() / scale).toInt() / 2
        icon.setBounds(b.left + insetX, b.top + insetY, b.right - insetX, b.bottom - insetY)
        icon.draw(canvas)
    }

    override fun getIntrinsicWidth() = icon.intrinsicWidth

    override fun getIntrinsicHeight() = icon.intrinsicHeight

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        icon.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        icon.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}

/** The icon-pack screens' name for [TintedDrawable]. */
typealias TintedIconDrawable = TintedDrawable
