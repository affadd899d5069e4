package app.core

import kotlinx.coroutines.CoroutineScope

/** The scope a dialog or icon loader runs its work in, with the renderer its icons are drawn by. */
interface CoroutineScope2 : CoroutineScope {
    /**
     * Each implementer supplies its own renderer; there is no default.
     */
    val iconRenderer: IconRenderer
}
