package app.core

import android.content.Context
import android.preference.PreferenceManager

/** The app's stored settings, kept in its default SharedPreferences. */
class PreferenceStore {
    /** Search form of a text: lower case, accents dropped, trimmed; inner whitespace kept as one space or dropped. */
    fun normalize(text: String, keepSpaces: Boolean): String {
        // NFD splits accents off as marks, which are then removed: "Écran" becomes "Ecran".
        val plain = java.text.Normalizer.normalize(text, java.text.Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "")
        // ROOT keeps lower-casing the same on every device; " A  b " gives "a b", or "ab" without
        // spaces.
        return plain.lowercase(java.util.Locale.ROOT).trim().replace(Regex("\\s+"), if (keepSpaces) " " else "")
    }

    /** A label's stored search form. */
    fun encode(text: String, keepSpaces: Boolean): String = normalize(text, keepSpaces)

    companion object {
        @JvmStatic
        fun putBoolean(context: Context, key: String, value: Boolean) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply()
        }
    }
}
