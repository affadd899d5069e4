/*
 * Reconciles stored apps and shortcut items with the live launcher state inside one transaction,
 * and can restore custom icon assignments saved under a key. run first loads the saved icon
 * entries keyed by item id and type. It then walks each stored app that has a live activity, and
 * then each shortcut item, assigning custom icons, refreshing their data and saving every row
 * through the transaction. After the transaction, the replace mode also matches and saves icons
 * through sorter, and every mode except ONLY_REFRESH deletes the saved entries for the key.
 */
package app.core

import android.content.pm.LauncherActivityInfo
import android.os.UserHandle
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IconAssignmentJob(
    val restoreMode: Mode,
    val iconCache: Action2,
    val database: Database,
    val appComponents: AppComponents,
    val userProvider: Analytics,
    val dispatcher: AppSettings,
    val appSource: Repository,
    val diffProvider: Clock3,
    val keySource: IconPackSource,
    val sorter: IconAssistantMatcher
) {

    enum class Mode {
        IA_AUTO_RESTORE,
        IA_AUTO_REPLACE_AND_RESTORE,
        RESET_ALL_CUSTOM_ICONS,
        ONLY_REFRESH
    }

    /**
     * This is never reset, so calling run twice on one instance returns a running total.
     */
    var changeCount = 0

    suspend fun run(): Int {
        val packageName = keySource.key()
        // Both loops run inside this transaction, and the icon-entry deletion happens only after
        // it returns, so the entries are read before they are removed.
        dispatcher.runTransaction(3) { transaction ->
            val customIconsInfo: Map<ItemKey, IconEntry> =
                if (restoreMode == Mode.IA_AUTO_REPLACE_AND_RESTORE ||
                    restoreMode == Mode.IA_AUTO_RESTORE) {
                    // Only the two restore modes load saved entries; RESET_ALL_CUSTOM_ICONS gets
                    // an empty map, so every lookup below yields null and each custom icon is
                    // cleared without being counted.
                    database.iconDao().forPackage(packageName).associateBy { it.itemKey }
                } else {
                    emptyMap()
                }

            val keyring = database.keyring()
            val activities: Map<ComponentKey, LauncherActivityInfo> =
                appSource.activities().associateBy { ComponentKey.from(it) }
            val apps = keyring.apps()
            val updater = appComponents.createUpdater()

            for (app in apps) {
                val user: UserHandle = userProvider.userForSerial(app.userSerial)
                // Stored apps with no matching live activity are skipped, so they are neither
                // updated nor saved.
                val info = activities[ComponentKey(user, app.packageName, app.className)] ?: continue
                if (restoreMode != Mode.ONLY_REFRESH) {
                    // custom icon keys use type 0 for apps
                    val iconId = customIconsInfo[ItemKey(app.id, 0)]?.iconId
                    // Only a changed, non-null assignment is counted: old 5 and new 7 adds one,
                    // while old 5 and new null adds nothing.
                    if (app.customIconId != iconId) {
                        app.customIconId = iconId
                        if (iconId != null) {
                            changeCount++
                        }
                    }
                }
                // The new version is marked only when update returns true and the stored
                // updatedVersion is at least -1.
                if (updater.update(info, app) && app.updatedVersion() >= -1L) {
                    app.markUpdated(updater.version)
                }
                transaction.saveApp(app)
            }

            val items = database.shortcutDao().all()
            val shortcutUpdater = diffProvider.create()
            var shortcuts: Map<String, PinnedShortcut> = emptyMap()
            if (Compat.SHORTCUTS_AVAILABLE && appSource.hasShortcutAccess()) {
                shortcuts = appSource.shortcuts().associateBy { it.id }
            }

            for (item in items) {
                val shortcut = shortcuts[item.shortcutId]
                val isPinned = item.kind == 0
                // A kind-0 item whose id is missing from the live map gets updateTime 0, which
                // also happens to every such item when shortcut access is unavailable and the map
                // stays empty.
                if (isPinned && shortcut == null) {
                    item.updateTime = 0L
                }
                if (restoreMode != Mode.ONLY_REFRESH) {
                    // custom icon keys use type 2 for shortcut items
                    val iconId = customIconsInfo[ItemKey(item.id, 2)]?.iconId
                    Logs.debug("$item: old=${item.customIconId} new=$iconId")
                    if (item.customIconId != iconId) {
                        item.customIconId = iconId
                        if (iconId != null) {
                            changeCount++
                        }
                    }
                }
                // Pinned items are updated only from a live shortcut, while other kinds are
                // refreshed on their own.
                if (isPinned) {
                    if (shortcut != null) {
                        shortcutUpdater.update(item, shortcut)
                    }
                } else {
                    shortcutUpdater.refresh(item)
                }
                transaction.saveShortcut(item)
            }
        }

        if (restoreMode == Mode.IA_AUTO_REPLACE_AND_RESTORE) {
            val loaded = sorter.loadAll(true)
            val matches = sorter.match(loaded)
            iconCache.save(matches.toList(), true)
            // The full match count is added, whether or not each match changed an icon.
            changeCount += matches.size
        }

        if (restoreMode != Mode.ONLY_REFRESH) {
            withContext(Dispatchers.IO) {
                database.iconDao().removeByPackage(packageName)
            }
        }

        return changeCount
    }

}
