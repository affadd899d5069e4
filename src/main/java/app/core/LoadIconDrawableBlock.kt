package app.core

import android.graphics.drawable.Drawable
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Loads a pack icon's drawable (run on a background dispatcher). */
class LoadIconDrawableBlock(
    val icon: IconLoader,
    val dispatcher: Dispatcher?,
    val imageLoader: ConfigStore,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Drawable? {
    /**
     * Runs in whatever dispatcher the caller launched it in; this block switches none.
     */
    override suspend fun invoke(scope: CoroutineScope): Drawable? = icon.loadDrawable()
}
