/*
 * Declares how the launcher reads installed activities and shortcuts, how it starts them, pins
 * them or opens app details, and the listeners told of package and shortcut changes. The default
 * methods only forward to abstract ones, so an implementer supplies the abstract set alone.
 */
package app.core

import android.content.IntentSender
import android.content.pm.LauncherActivityInfo
import android.content.pm.ShortcutInfo
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.UserHandle

/** The launcher's access to apps and shortcuts through LauncherApps (ShortcutCallbackImpl). */
interface Repository {
    fun getShortcutIcon(info: ShortcutInfo, density: Int): Drawable?
    fun getAllShortcuts(): ArrayList<ShortcutEntry>
    fun getAllActivities(): Collection<LauncherActivityInfo>
    fun getShortcutConfigActivities(provider: ShortcutProvider): Collection<Any>
    /**
     * Bounds and options may be null here, unlike startAppDetails and startMainActivity, which
     * require both.
     */
    fun startShortcut(packageName: String, shortcutId: String, context: Rect?, opts: Bundle?, user: UserHandle)
    fun hasHostPermission(): Boolean
    fun getAllPinnableShortcuts(): ArrayList<ShortcutEntry>
    fun startAppDetails(key: ComponentKey, className: String?, context: Rect, opts: Bundle)
    fun getActivityList(key: ComponentKey): Collection<LauncherActivityInfo>

    /** The key's activity, or null when it is not installed. */
    fun getActivityInfo(key: ComponentKey): LauncherActivityInfo? = getActivityList(key).firstOrNull { it.componentName == key.componentName }
    /**
     * User and package name may be null, but the shortcut id is required.
     */
    fun getPinnedShortcut(user: UserHandle?, packageName: String?, id: String): UserHandleEntry?
    fun setPinned(key: ComponentKey, shortcutId: String, pinned: Boolean)
    fun getAllPinnedShortcuts(): ArrayList<ShortcutEntry>
    /**
     * Null when no activity matches the key.
     */
    fun findActivity(key: ActivityKey): LauncherActivityInfo?
    fun getShortcutConfigIntent(info: LauncherActivityInfo): IntentSender?
    fun getShortcutsForPackage(packageName: String, user: UserHandle): ArrayList<ShortcutEntry>
    fun setListener(listener: ChangeListener)
    fun setShortcutChangeListener(listener: ShortcutChangeListener)
    fun startMainActivity(key: ActivityKey, context: Rect, opts: Bundle)
    fun syncPackages()
    fun getShortcutsForUser(user: UserHandle): ArrayList<ShortcutEntry>

    /**
     * These three forward unchanged. For example, shortcuts() returns getAllPinnedShortcuts(), so
     * it gives pinned shortcuts only, not getAllShortcuts().
     */
    fun activities(): Collection<LauncherActivityInfo> = getAllActivities()
    fun hasShortcutAccess(): Boolean = hasHostPermission()
    fun shortcuts(): ArrayList<ShortcutEntry> = getAllPinnedShortcuts()

    /** Told which packages (package name, user serial) changed and how. */
    interface ChangeListener {
        fun onChanges(keys: Set<MaskedToken>, type: ChangeType)
    }

    /** Told which packages published changed shortcuts. */
    interface ShortcutChangeListener {
        fun onChanged(keys: Set<MaskedToken>)
    }

    /**
     * One kind for adds and updates, and three for removals, so a listener can tell a deleted
     * package from a disabled or hidden one.
     */
    enum class ChangeType { UPSERT, REMOVE_DELETE, REMOVE_DISABLE, REMOVE_HIDE }
}
