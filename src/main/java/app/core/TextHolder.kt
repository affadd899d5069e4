package app.core

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** Holds a list row that shows a text with a drawable before it. */
class TextHolder(context: Context, view: View, val simpleText: TextView) : ItemHolder(context, view, false) {
    private var job: Job? = null

    /** Shows [drawable], or loads one first when there is none yet. */
    fun launchWithDrawable(drawable: Drawable?, load: suspend () -> Drawable) {
        // Cancel any older load first, so its late result can't overwrite this row's drawable.
        job?.cancel()
        if (drawable != null) {
            show(drawable)
        } else {
            // Clear the previous drawable while loading, so a reused row shows no old icon.
            show(null)
            // MainScope runs on the main thread, so the view is updated on the UI thread.
            job = MainScope().launch { show(load()) }
        }
    }

    private fun show(drawable: Drawable?) {
        simpleText.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
    }
}
