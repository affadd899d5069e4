package app.core

import android.content.pm.ShortcutInfo
import android.graphics.drawable.Drawable

/** A deep shortcut as LauncherApps reports it, with the user source and repository that read it. */
class ShortcutEntry(
    private val userSource: SettingsStore,
    private val repository: Repository,
    val info: ShortcutInfo,
) {
    val id: String
        get() = info.id

    val label: CharSequence?
        get() = info.shortLabel?.takeIf { it.isNotEmpty() } ?: info.longLabel

    /** The serial number of the user the shortcut belongs to. */
    fun user(): Long = userSource.getSerialNumber(info.userHandle)

    /**
     * The density goes to the repository unchanged.
     */
    fun getIcon(density: Int): Drawable? = repository.getShortcutIcon(info, density)
}

/** A shortcut pinned through the system, as the icon refresher matches stored ones to it. */
typealias PinnedShortcut = ShortcutEntry
