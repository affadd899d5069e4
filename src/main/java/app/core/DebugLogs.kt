package app.core

import android.util.Log

/** The app's debug log: what the home page and its sources do, under one tag. */
object DebugLogs {
    /**
     * Returns this object, so DebugLogs.logger.log is the same as DebugLogs.log.
     */
    val logger: DebugLogs
        get() = this

    fun log(message: String) {
        Log.d("LauncherDebug", message)
    }
}
