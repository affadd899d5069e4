package app.core

import android.content.ComponentName
import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import dralalio.launcher.shortcut.ShortcutCreationException
import kotlinx.coroutines.launch

/** An app's activity that creates a shortcut (CREATE_SHORTCUT); choosing it adds the shortcut it makes. */
abstract class ShortcutActivityItem(component: ComponentName, key: ComponentKey, label: String, payload: Payload) : DataHost(
    ComponentKey(key.packageName, key.user, component), ItemKey(component.hashCode() ushr 8 or 1, 5), label, "", 0, ItemType.DEFAULT, payload,
) {
    /**
     * The ItemKey id above is hashCode() ushr 8 or 1: never negative and always odd, e.g.
     * 0x12345678 gives 0x123457.
     */
    val packageKey: ComponentKey get() = container

    /**
     * No icon of its own; ConfigActivity supplies the activity's icon.
     */
    override fun createIcon(context: Context): Drawable? = null

    /** Opening it starts the activity, and the shortcut it gives back is stored (the shortcut repository's resolveShortcut). */
    override fun bindView(itemBinder: ActionHandler, originView: View?, launchCallback: BaseViewHolder?, overrideOptions: Bundle?) {
        // Only a ShortcutActionHandler has the repository; any other binder does nothing.
        val repository = (itemBinder as? ShortcutActionHandler)?.shortcutRepository ?: return
        // Launched on the item's scope, so bindView returns at once while the activity runs.
        coroutineScope.launch {
            try {
                repository.resolveShortcut(this@ShortcutActivityItem, null)
            } catch (e: ShortcutCreationException) {
                // cancelled by the user, or the activity gave nothing: no shortcut is added
            }
        }
    }

    /** One that LauncherApps reports, of any profile. */
    open class ConfigActivity(val activityInfo: LauncherActivityInfo, payload: Payload) : ShortcutActivityItem(
        activityInfo.componentName, ComponentKey(activityInfo.componentName.packageName, activityInfo.user), activityInfo.label.toString(), payload) {
        /**
         * Density 0 asks for the icon at the device's default density.
         */
        override fun createIcon(context: Context): Drawable? = activityInfo.getIcon(0)
    }
}
