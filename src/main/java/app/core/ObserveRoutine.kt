package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ObserveRoutine {

    suspend fun run(owner: Owner, flow: Flow) {
        // With no stored session, the error is reported and the routine returns without touching
        // result, store or flow.
        val session = owner.repository.load() ?: return ActivityErrorHandler.report(owner.context)

        // The fetch runs on the IO dispatcher; the rest of the routine resumes on the caller's
        // context.
        val loaded = withContext(Dispatchers.IO) {
            owner.store.fetch(session)
        }

        owner.result = if (loaded != null) {
            // The listener is registered before emitting, so a state change triggered by the emit
            // is still observed.
            owner.store.addListener(object : StateListener {
                override fun onStateChanged(section: FeedSection2, current: Target?, previous: Target?) {
                    // Once the current result changes state, refresh the feed with the session and stop listening.
                    if (InsetsComparator.isSame(section, owner.result) && previous != null) {
                        owner.store.removeListener(this)
                        owner.feed.update(listOf(session), false)
                    }
                }

                override fun onListsChanged(
                    section: FeedSection2,
                    addedItems: List<Target>,
                    removedItems: List<Target>,
                    addedAppearances: Collection<Target>,
                    removedAppearances: Collection<Target>,
                    isAdded: Boolean,
                    inMenu: Boolean
                ) {}

                override fun onTargetSetsChanged(
                    itemsWithAppearancesHiddenInMenus: MutableSet<out Target>,
                    targetsWithAppearancesShownOnScreen: MutableSet<out Target>,
                    targetsWithAppearancesHiddenOnScreen: MutableSet<out Target>
                ) {}
            })

            // Only a non-null fetch is emitted; when it is null, result becomes null and nothing
            // is emitted.
            // The result is set first, so a change that the emit triggers is matched against it.
            owner.result = loaded
            flow.emit(loaded, false)
            loaded
        } else {
            null
        }
    }
}
