@file:JvmName("Prefs")

package app.core

import android.content.SharedPreferences

fun putBoolean(prefs: SharedPreferences, key: String, value: Boolean) {
    prefs.edit().putBoolean(key, value).apply()
}
