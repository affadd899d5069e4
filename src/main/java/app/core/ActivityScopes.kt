/*
 * Bundles what the home activity hands the launcher button: its scope, dialogs, context,
 * preferences and permission checker.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import dralalio.launcher.dialog.DialogManager
import kotlinx.coroutines.CoroutineScope

/** What the home activity hands the launcher button ([FabController]). */
class ActivityScopes(
    @JvmField val scope: CoroutineScope,
    @JvmField val dialogManager: DialogManager,
    @JvmField val context: Context,
    @JvmField val prefs: SharedPreferences,
    @JvmField val permissionChecker: PermissionChecker,
) {
    /**
     * Each ActivityScopes gets its own Gestures, made when the object is built.
     */
    @JvmField val gestures = FabController.Gestures()
    @JvmField val iconLoader: Any? = null
    @JvmField val appLauncher: Any? = null
    @JvmField val search: Any? = null
    @JvmField val shortcuts: Any? = null
    @JvmField val repository: Any? = null
    @JvmField val haptics: Any? = null
    @JvmField val iconShapes: Any? = null
    @JvmField val themes: Any? = null
    /**
     * The same preferences object as prefs, not a separate store.
     */
    @JvmField val backupStore: SharedPreferences? = prefs
}
