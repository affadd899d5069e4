package app.core

import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.SharedPreferences

/** The usage reminder the user set: the package whose use today is shown before each app opens; none by default. */
class UsageReminderSettings(private val context: Context, private val preferences: SharedPreferences) {
    /**
     * Re-read on every access, so a changed setting shows at once; no key means null.
     */
    val usageReminder: UsageReminder?
        get() = preferences.getString(KEY, null)?.let {
            UsageReminder(it, context.getSystemService(UsageStatsManager::class.java))
        }

    companion object {
        const val KEY = "dralalio.launcher.key.USAGE_REMINDER"
    }
}
