package app.core

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import ninja.sesame.lib.bridge.v1.SesameShortcut
import ninja.sesame.lib.bridge.v1.ShortcutAction

/** Makes the rows of new shortcuts (folders, Sesame shortcuts, legacy shortcuts). */
class ShortcutRowFactory(val context: Context, val preferences: SharedPreferences, val userProfiles: UserProfiles) {
    val sortKeys = SortKeys()

    /**
     * Returns this same factory, so every caller shares its sortKeys and userProfiles.
     */
    fun get(): ShortcutRowFactory = this

    /** Keeps the label the row was made with as its original one. */
    fun prepare(row: ShortcutRow) {
        // Only the first call sets it; a label changed later leaves the original one in place.
        if (row.originalLabel == null) row.originalLabel = row.label
    }

    /** A row that opens the Sesame shortcut's action (its first one unless given) for the app of the key. */
    fun createSesameRow(shortcut: SesameShortcut, componentKey: ComponentKey?, action: ShortcutAction?): ShortcutRow {
        // A given action wins over the shortcut's first one; with neither, there is no intent and
        // launchIntents is stored as "".
        val intent: Intent? = (action ?: shortcut.actions?.firstOrNull())?.intent
        val label = shortcut.plainLabel ?: ""
        // Without a key, the row belongs to the current user's serial.
        val serial = componentKey?.let { userProfiles.getSerialNumber(it.user) } ?: userProfiles.currentUserSerial()
        val row = ShortcutRow(0, componentKey?.packageName ?: shortcut.packageName ?: "", componentKey?.componentName?.className, serial,
            shortcut.id ?: "", intent?.toUri(Intent.URI_INTENT_SCHEME) ?: "", "", label, sortKeys.generate(label, true), 0, null,
            System.currentTimeMillis(), 1, 0, 0, null, null, 0)
        prepare(row)
        return row
    }
}
