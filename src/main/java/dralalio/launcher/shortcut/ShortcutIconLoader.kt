/*
 * Loads a shortcut's badged icon on the IO dispatcher, then sets it on the image view back in the
 * caller's coroutine context.
 */
package dralalio.launcher.shortcut

import androidx.appcompat.widget.AppCompatImageView
import app.core.IconFactory
import app.core.SettingsStore
import app.core.ShortcutEntry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadShortcutIcon(iconView: AppCompatImageView, activity: AddItemActivity, shortcut: ShortcutEntry) {
    val icon = withContext(Dispatchers.IO) {
        // Badge the shortcut's icon for the user profile it belongs to
        val userHandle = (activity.analytics.value as SettingsStore).getUserForSerial(shortcut.user())
        val icon = shortcut.getIcon(0)
        if (icon == null) {
            null
        } else {
            IconFactory.createBadgedIcon(activity, icon, userHandle, 4)
        }
    }
    // A missing icon yields null here, which clears the view instead of leaving an earlier image
    // in it.
    iconView.setImageDrawable(icon)
}
