package app.core

import android.content.pm.ShortcutInfo
import android.graphics.drawable.Drawable

/** The launcher's access to apps and shortcuts through LauncherApps (ShortcutCallbackImpl). */
interface Repository {
    fun getShortcutIcon(info: ShortcutInfo, density: Int): Drawable?
}
