package app.core

import androidx.appcompat.app.AppCompatDelegate

/** The launcher's display settings that icon packs follow. */
class MediaViewModel {
    /** True or false while the launcher forces night or day; null while it follows the system. */
    fun forcedNightMode(): Boolean? = when (AppCompatDelegate.getDefaultNightMode()) {
        AppCompatDelegate.MODE_NIGHT_YES -> true
        AppCompatDelegate.MODE_NIGHT_NO -> false
        else -> null
    }
}
