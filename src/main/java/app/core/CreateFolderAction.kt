package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/** Creates a folder (the pinned-shortcut repository's folder shortcut, kind 3, under the default folder name) and adds the item to it. */
class CreateFolderAction(private val builder: AppListBuilder, private val target: LauncherItem) : () -> Unit {
    override fun invoke() {
        val koin = GlobalContext.get()
        // Runs in the container's CoroutineScope, not the caller's scope.
        koin.get<CoroutineScope>().launch {
            // When no folder is made, the item is not added anywhere.
            val folder = koin.get<ShortcutRepository>().createFolderShortcut() ?: return@launch
            koin.get<FeedRepository>().addToFeed(folder.componentKey, target)
        }
    }
}
