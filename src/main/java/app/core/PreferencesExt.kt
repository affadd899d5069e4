package app.core

import android.content.SharedPreferences

/** Stores one boolean setting at once (edit, put, apply). */
fun SharedPreferences.putBoolean(key: String, value: Boolean) {
    // apply returns before the disk write and reports no success or failure.
    edit().putBoolean(key, value).apply()
}
