package app.core

import java.lang.ref.WeakReference
import java.util.Collections

/** The items whose icons came from the icon cache, held weakly. */
class IconCacheWatcher {
    /**
     * Code that iterates this list must synchronize on the list itself. Collected references stay
     * in it until they are removed.
     */
    val items: MutableList<WeakReference<DataHost>> = Collections.synchronizedList(ArrayList())
}
