package app.core

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/** An inline image scaled to [scale] times the text size and centred on the text line; its own tint stays. */
class CenteredImageSpan(drawable: Drawable, private val scale: Float, untinted: Boolean) : ImageSpan(drawable) {
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // The span is a square, scale times the text size: 40px text at scale 1.5 gives 60.
        val size = (paint.textSize * scale).toInt()
        drawable.setBounds(0, 0, size, size)
        return size
    }

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val size = (paint.textSize * scale).toInt()
        drawable.setBounds(0, 0, size, size)
        canvas.save()
        // This is top plus half the line's leftover height, which centres the image between top
        // and bottom.
        canvas.translate(x, (top + bottom - size) / 2f)
        drawable.draw(canvas)
        // Restoring the canvas keeps the translate from shifting whatever is drawn after the span.
        canvas.restore()
    }
}
