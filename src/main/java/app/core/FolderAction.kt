package app.core

import org.koin.core.context.GlobalContext

/** Adds the item to the folder: the folder's feed lists it. */
class FolderAction(private val node: Any, private val target: LauncherItem, private val builder: AppListBuilder, private val folder: LauncherItem) : () -> Unit {
    override fun invoke() = GlobalContext.get().get<FeedRepository>().addToFeed(folder.componentKey, target)
}
