package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Logs named events and records each opened item, on the device only (through the local [Tracker]); an opened app
 * counts towards the most used apps in the [model].
 */
class AnalyticsTracker(private val tracker: Tracker, val scope: CoroutineScope, private val model: Lazy<ItemRepository>) {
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
        // Declined opens are logged under their own name and never raise the rank.
        tracker.track(if (flags and 256 != 0) "open_declined" else "open", time)
        // Only app opens (ActivityRequest) count toward the rank; other items are just logged.
        if (flags and 256 == 0 && item is ActivityRequest) countOpen(item)
    }

    /**
     * The opened app's stored rank (the model's most used first) goes up by one; the app may come from search, not the
     * model. Its row is read in the batch, so that a change written meanwhile (hidden, renamed) stays.
     */
    private fun countOpen(app: ActivityRequest) {
        val repository = model.value
        // Launched on the scope, so recordOpen returns before the rank is written.
        scope.launch {
            repository.runSuspend(0) { batch ->
                repository.findItemsByKey(app.container).firstOrNull { it.activityKey.componentName == app.activityKey.componentName }
                    ?.record?.let { row -> batch.addLauncherItem(ActivityRecord(row, row.flags, row.rank + 1)) }
            }
        }
    }
}
