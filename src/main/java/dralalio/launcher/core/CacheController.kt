/*
 * Registered listeners live in a copy-on-write list, so register may run while a trim callback
 * walks the list. A trim at the UI-hidden level or above, or any low-memory call, asks every
 * registered listener to clear its caches.
 */
package dralalio.launcher.core

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import java.util.concurrent.CopyOnWriteArrayList

/** Drops the registered components' caches when Android asks the app to free memory. */
class CacheController : ComponentCallbacks2 {
    val cacheRegistry: CacheController get() = this
    private val listeners = CopyOnWriteArrayList<Listener>()

    fun register(listener: Listener) {
        listeners.add(listener)
    }

    override fun onTrimMemory(level: Int) {
        // Levels from TRIM_MEMORY_UI_HIDDEN upward clear caches, including the background and
        // complete levels; the lower running-state levels do nothing.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) listeners.forEach { it.clearCaches() }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {}

    @Deprecated("Deprecated in Java")
    override fun onLowMemory() = listeners.forEach { it.clearCaches() }

    interface Listener {
        fun clearCaches()
    }
}
