package app.core

import android.os.Bundle
import android.view.View

/**
 * What opening a launcher item does, by kind: an app, a shortcut, a Sesame action, a system action;
 * items hand themselves to it from [DataHost.bindView].
 */
interface ItemActionHandler : ActionHandler {
    /** The item opened last. */
    val pendingAction: LauncherItem?

    fun onShortcutIntent(intent: SesameShortcutItem)

    /**
     * view and extras are nullable, so opening must work without a source view or extra options.
     */
    fun openShortcut(shortcut: ActivityShortcut, view: View?, shortcutState: LaunchSource, extras: Bundle?)

    /**
     * The one suspending action here; it has to be called from a coroutine.
     */
    suspend fun deleteOrUninstall(action: LauncherItem)

    fun openApp(action: AppItem, view: View?, shortcutState: LaunchSource, extras: Bundle?)

    fun executeSystemAction(action: SystemActionItem, view: View?, shortcutState: LaunchSource)

    fun recordAndFinish(action: LauncherItem, shortcutState: LaunchSource, flags: Int)
}
