/*
 * Turns a ProfileObserver's managed-profile broadcasts into an available or unavailable signal for
 * its own listeners, hooking into the observer once at construction.
 */
package app.core

import android.content.Intent

/** Tells its listeners when a work profile becomes available or unavailable (from [ProfileObserver]'s broadcasts). */
class ProfileMonitor(observer: ProfileObserver) {
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<Listener>()

    init {
        observer.addListener(object : ProfileObserver.Listener {
            override fun onProfileBroadcast(intent: Intent, action: String?) {
                // Added and available count as available; removed, unavailable or any other action
                // count as not. The second argument passed is always true.
                val available = action == Intent.ACTION_MANAGED_PROFILE_AVAILABLE || action == Intent.ACTION_MANAGED_PROFILE_ADDED
                for (listener in listeners) listener.onProfilesChanged(available, true)
            }
        })
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    interface Listener {
        fun onProfilesChanged(available: Boolean, managed: Boolean)
    }
}
