package app.core

import android.graphics.RectF

/** Where an animated view starts ([from]), where it ends ([to]) and its starting [scale]. */
class AnimationBounds(@JvmField val from: RectF, @JvmField val to: RectF, @JvmField val scale: Float)
