package app.core

import android.graphics.drawable.Drawable
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Loads a picker cell's icon, keeps it on the item and fades it into the cell. */
class LoadIconAction(
    val item: IconPickerAdapter.BaseIconItem,
    val holder: IconPickerAdapter.ImageViewHolder,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val drawable = item.loadDrawable() as Drawable?
        item.drawable = drawable
        // Marked loaded even when the drawable came back null.
        item.loaded = true
        holder.imageView.setImageDrawable(drawable)
        // Alpha goes to 0 first so the fade starts from invisible.
        holder.imageView.alpha = 0f
        ActivityOptionsHelper.fadeIn(holder.imageView, 200L)
    }
}
