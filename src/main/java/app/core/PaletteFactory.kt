package app.core

import android.content.Context
import android.graphics.Color

/** A set of [size] evenly spread hues; slot i gives a pale disc with a strong tint of its hue. */
class PaletteFactory(val size: Int) {
    fun colorAt(context: Context, index: Int): TintColor {
        // Hues step by 360/size: with size 6, index 2 gives a hue of 120 degrees.
        val hue = 360f * index / size
        return TintColor(Color.HSVToColor(floatArrayOf(hue, 0.15f, 1f)), Color.HSVToColor(floatArrayOf(hue, 0.8f, 0.7f)))
    }
}
