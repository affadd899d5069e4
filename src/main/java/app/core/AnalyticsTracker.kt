package app.core

import kotlinx.coroutines.CoroutineScope

/** Logs named events and records each opened item, on the device only (through the local [Tracker]). */
class AnalyticsTracker(private val tracker: Tracker, val scope: CoroutineScope) {
    val analytics: AnalyticsTracker get() = this

    /** Opened items, latest last. */
    val opens = ArrayList<LauncherItem>()

    fun logEvent(name: String) {
        tracker.track(name, System.currentTimeMillis())
    }

    companion object {
        /** Logs a named event; callers hand their tracker, or their scope, screen or context, which doesn't change where it goes. */
        @JvmStatic
        fun track(owner: Any?, name: String) =
            ((owner as? AnalyticsTracker)
                ?: ServiceLocator.scope(null).get(null, Key.of(AnalyticsTracker::class.java), null) as AnalyticsTracker).logEvent(name)

        /** The same as [track]. */
        fun logEvent(owner: Any?, name: String) = track(owner, name)

        /** The same as [track]. */
        fun trackEvent(owner: Any?, name: String) = track(owner, name)
    }

    /** Records one open; flags 128 and 256 mark an open confirmed or declined at the usage reminder. */
    fun recordOpen(
        state: Any?,
        isActionItem: Boolean,
        isDirect: Boolean,
        isListKind13: Boolean,
        flags: Int,
        item: LauncherItem,
        time: Long,
    ) {
        synchronized(opens) { opens.add(item) }
        tracker.track(if (flags and 256 != 0) "open_declined" else "open", time)
    }
}
