package app.core

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/** The home page's widget slot (a list of type 5): at most one widget tile, and each change of it for those who show it. */
class SlotSection : FeedSection2(null, 5, 0, emptyList<LauncherItem>(), null) {
    /** Every tile the slot took (null: empty), the newest replayed to a new collector. */
    val changes = MutableSharedFlow<WidgetTile?>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        // Seeds the replay with null, so a new collector hears the empty slot at once.
        changes.tryEmit(null)
    }

    fun current(): WidgetTile? = changes.replayCache.firstOrNull()

    fun currentItem(): DataHost? = current()

    fun set(tile: WidgetTile?) {
        // With replay 1 and DROP_OLDEST, tryEmit never fails; the newest tile replaces the
        // replayed one.
        changes.tryEmit(tile)
    }
}
