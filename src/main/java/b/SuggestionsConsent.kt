package b

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/** Whether the user still has to allow sending typed queries to the search engine for suggestions. */
class SuggestionsConsent(private val preferences: SharedPreferences) {
    /**
     * Required until grant stores true. A missing key counts as not yet allowed.
     */
    fun isRequired() = !preferences.getBoolean(KEY, false)

    companion object {
        const val KEY = "dralalio.launcher.key.WEB_SUGGESTIONS_CONSENT"

        // Writes the default SharedPreferences asynchronously. isRequired sees it only when built
        // on those same preferences.
        fun grant(context: Context) =
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY, true).apply()
    }
}
