package app.core

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Process
import android.view.View
import ninja.sesame.lib.bridge.v1.SesameFrontend
import ninja.sesame.lib.bridge.v1.SesameShortcut
import ninja.sesame.lib.bridge.v1.ShortcutAction

/**
 * A Sesame shortcut as a launcher item, keyed by its integration-wide [id]; launching it runs its
 * first action through the integration.
 */
class SesameItem(
    val shortcut: SesameShortcut,
    id: Int,
    private val integration: SesameIntegration,
    payload: Payload,
    private val iconShapes: IconShapeManager,
) : DataHost(
    ComponentKey(shortcut.packageName ?: SesameFrontend.PACKAGE, Process.myUserHandle()), ItemKey(id, 3),
    shortcut.plainLabel ?: "", "", 0, ItemType.DEFAULT, payload,
) {
    /** What opening it runs: the shortcut's first action. */
    val shortcutAction: ShortcutAction
        get() = ShortcutActions.firstAction(shortcut.actions)

    /** The shortcut's own icon, else its app's icon. */
    override fun createIcon(context: Context): Drawable? {
        // The shortcut's own icon is tried first, read from its content URI.
        shortcut.iconUri?.let { uri ->
            try {
                // Once the stream opens, whatever createFromStream gives is returned, null
                // included; only a null stream or an exception falls through to the app icon.
                context.contentResolver.openInputStream(uri)?.use { return Drawable.createFromStream(it, uri.toString()) }
            } catch (e: Exception) {
                // an icon Sesame can't give falls back to the app's icon
            }
        }
        return try {
            // Null when that package is not installed.
            context.packageManager.getApplicationIcon(container.packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    override fun bindView(itemBinder: ActionHandler, originView: View?, launchCallback: BaseViewHolder?, overrideOptions: Bundle?) {
        // All launch arguments are ignored; the integration runs the shortcut.
        integration.runShortcutAction(shortcut)
    }
}
