/*
 * Declares the shortcut operations the launcher calls. Creation, pinning, resolving, unpinning and
 * pop-up loading are suspend functions and must run in a coroutine. The repository also hears
 * profile changes as a ProfileMonitor.Listener.
 */
package app.core

import android.content.pm.LauncherApps
import android.graphics.Rect
import android.os.Bundle
import android.os.UserHandle
import ninja.sesame.lib.bridge.v1.SesameShortcut
import ninja.sesame.lib.bridge.v1.ShortcutAction

/** The launcher's stored shortcuts: pop-up lists, creation, pin state; [PinnedShortcutRepository]. */
interface ShortcutRepository : ProfileMonitor.Listener {
    /**
     * limited defaults to false, so callers may leave it out.
     */
    fun loadShortcutsFor(app: AppItem, actionable: Boolean, limited: Boolean = false): List<DataHost>
    /**
     * action and componentKey may be left out and then default to null.
     */
    suspend fun createShortcut(shortcut: SesameShortcut, action: ShortcutAction? = null, componentKey: ComponentKey? = null): ShortcutItem
    /**
     * The only creation call whose result may be null.
     */
    suspend fun createFolderShortcut(): ShortcutItem?
    suspend fun handlePinRequest(request: LauncherApps.PinItemRequest, container: ItemContainer?): ShortcutItem
    suspend fun ensurePinnedState(shortcut: ShortcutItem, pinned: Boolean): ShortcutItem
    fun loadAllShortcuts(query: ShortcutQuery): ArrayList<DataHost>
    suspend fun resolveShortcut(item: DataHost, container: ItemContainer?): ShortcutItem
    suspend fun loadPopupItems(item: DataHost): List<DataHost>
    suspend fun unpinShortcut(shortcut: ShortcutItem)
    fun onCleared()
    fun startShortcut(packageName: String, id: String, bounds: Rect, options: Bundle, user: UserHandle)
    fun hasShortcutHostPermission(): Boolean

    /** Reads the system's shortcuts again, as when a profile becomes available. */
    fun refresh() = onProfilesChanged(true, false)
}
