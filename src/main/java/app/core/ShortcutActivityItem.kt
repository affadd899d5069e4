package app.core

import android.content.ComponentName
import android.content.Context
import android.content.pm.LauncherActivityInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

/** An app's activity that creates a shortcut (CREATE_SHORTCUT); choosing it adds the shortcut it makes. */
abstract class ShortcutActivityItem(component: ComponentName, key: ComponentKey, label: String, payload: Payload) : DataHost(
    ComponentKey(key.packageName, key.user, component), ItemKey(component.hashCode() ushr 8 or 1, 5), label, "", 0, ItemType.DEFAULT, payload,
) {
    val packageKey: ComponentKey get() = container

    override fun createIcon(context: Context): Drawable? = null

    override fun bindView(itemBinder: ActionHandler, originView: View?, launchCallback: BaseViewHolder?, overrideOptions: Bundle?) {
    }

    /** One that LauncherApps reports, of any profile. */
    class ConfigActivity(val activityInfo: LauncherActivityInfo, payload: Payload) : ShortcutActivityItem(
        activityInfo.componentName, ComponentKey(activityInfo.componentName.packageName, activityInfo.user), activityInfo.label.toString(), payload)
}
