/*
 * Builds the add-to-category options dialog for one launcher item. buildFolders first loads saved
 * entries, keeps those ShortcutChecker accepts, and pairs each with its feed section and children.
 * Any entry whose section or children come back null is dropped. The finished list is captured by
 * a lambda handed to dialogQueue, which adds fixed options, one option per folder and a create
 * option, numbering them from one shared counter.
 */
package app.core

import dralalio.launcher.R
import dralalio.launcher.dialog.DialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppListBuilder(
    private val scope: CoroutineScope,
    private val source: AppSettings,
    private val folderStore: FeedRepository,
    private val config: Config,
    private val runner: TaskRunner,
    private val options: PopupWidgetController,
    private val collector: PackageIdentifier,
    private val dialogQueue: DialogQueue
) {

    /**
     * Pairs a folder entry with its section and the merged list of child items used for the
     * summary text.
     */
    private class FolderNode(
        val node: LauncherItem,
        val item: FeedSection2,
        val children: Collection<LauncherItem>
    )

    suspend fun buildFolders(target: LauncherItem) {
        /**
         * Gives options sequential ids in the order they are added. With an ActivityRequest target
         * and two folders, the ids are music 0, hide 1, folders 2 and 3, create 4. Without the
         * hide option, everything after music shifts down by one.
         */
        var counter = 0

        val folders: List<FolderNode> = source.loadEntries()
            .filter { ShortcutChecker.isShortcut(it) }
            .mapNotNull { item ->
                val section = folderStore.getSection(item, false) ?: return@mapNotNull null
                // Children are read on the IO dispatcher, so the caller's thread is not blocked by
                // the load.
                val children = withContext(Dispatchers.IO) { folderStore.loadChildren(item) } ?: return@mapNotNull null
                // The summary lists the section's own items first, then the loaded children.
                FolderNode(item, section, section.items + children.items)
            }

        dialogQueue.enqueue { builder ->
            builder.setTitle(R.string.app_options_add_to_category)
            builder.addOption(
                id = counter++,
                title = R.string.category_music_v2,
                desc = R.string.app_options_music_summary_v2,
                icon = DialogBuilder.DialogOption.icon(R.drawable.ic_music_note_24dp),
                action = AddToCategoryAction(this, target)
            )
            if (target is ActivityRequest) {
                builder.addOption(
                    id = counter++,
                    title = R.string.category_blacklist,
                    desc = R.string.hide_apps_optimize_app_list,
                    icon = DialogBuilder.DialogOption.icon(R.drawable.ic_eye_crossed_24dp),
                    action = HideAction(this, target)
                )
            }

            // Targets that are shortcuts of this kind get no folder options and no create option,
            // only the entries above.
            if (!(target is ActivityShortcut && ShortcutChecker.isShortcut(target))) {
                FeedRepository.Delegate.put(folderStore, target)

                folders.forEach { item ->
                    val summary = if (item.children.isEmpty()) {
                        builder.context.getText(R.string.pop_up_folder_empty)
                    } else {
                        // The limit of 3 truncates longer lists with the default marker. Five
                        // children A to E show as "A, B, C, ...".
                        item.children.joinToString(
                            separator = ", ",
                            limit = 3,
                            transform = LauncherItem::label
                        )
                    }
                    builder.addOption(
                        id = counter++,
                        descText = summary,
                        titleText = item.node.label,
                        icon = DialogBuilder.DialogOption.icon(R.drawable.ic_folder_24dp),
                        action = FolderAction(item, target, this, item.node)
                    )
                }

                builder.addOption(
                    id = counter++,
                    title = R.string.pop_up_folder_create,
                    icon = DialogBuilder.DialogOption.icon(R.drawable.ic_folder_create_24dp),
                    action = CreateFolderAction(this, target)
                )
            }

            // The dismiss handler is registered after all options are added.
            builder.setOnDismiss(DismissAction(this))
        }
    }
}
