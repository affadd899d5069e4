package app.core

import android.util.Log

/** Logs failures the user is already told about. */
object Logger {
    @JvmStatic
    fun warn(error: Throwable) {
        // Warnings log only the throwable; errors also log its message.
        Log.w("Launcher", error)
    }

    @JvmStatic
    fun error(error: Throwable) {
        Log.e("Launcher", error.message, error)
    }
}
