package app.core

import android.content.SharedPreferences

/** Stores one boolean preference. */
fun putBoolean(prefs: SharedPreferences, key: String, value: Boolean) {
    // apply returns before the write reaches disk; reads see the value at once.
    prefs.edit().putBoolean(key, value).apply()
}
