package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Hands each tile that the source gives on to the holder, for as long as the scope lives. */
class ItemBinder(holder: WidgetHolder, source: Flow<WidgetTile?>, scope: CoroutineScope) {
    init {
        scope.launch {
            // Null tiles are skipped, so the holder keeps its last tile; collecting stops when the
            // scope is cancelled.
            source.collect { tile -> if (tile != null) holder.setItem(tile) }
        }
    }
}
