package app.core

import android.app.ActivityOptions
import android.content.Context
import android.os.Bundle
import android.view.View

/** Start options for an activity opened from a view. */
object LaunchOptions {
    /** The view's reveal animation, or null when the view has no size yet. */
    fun fromView(view: View): Bundle? =
        if (view.width == 0 || view.height == 0) null
        else ActivityOptions.makeClipRevealAnimation(view, 0, 0, view.width, view.height).toBundle()

    /**
     * Always a bundle; it carries no animation, and context is not read.
     */
    fun fallback(context: Context): Bundle? = ActivityOptions.makeBasic().toBundle()
}
