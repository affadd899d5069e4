package app.core

import android.view.View
import dralalio.launcher.R

/** Opens a folder shortcut (kind 3): its items listed over the home page, a tap on one opens it. */
class FolderOpener(private val feeds: FeedRepository, private val dialogQueue: DialogQueue) : SuspendedClickHandler {
    override fun handle(item: LauncherItem, handler: ItemActionHandler, source: LaunchSource, view: View) {
        val children = feeds.getSection(item, false)?.items.orEmpty()
        dialogQueue.enqueue { builder ->
            builder.setTitle(item.label)
            if (children.isEmpty()) builder.addOption(0, R.string.pop_up_folder_empty, icon = 0) {}
            children.forEachIndexed { id, child ->
                builder.addOption(id, titleText = child.label, icon = 0) { (child as DataHost).bindView(handler, view, source, null) }
            }
        }
    }
}
