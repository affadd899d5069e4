package app.core

import android.app.Activity
import android.database.SQLException
import android.widget.Toast

/** Logs a storage error, or tells the user that something failed. */
object ErrorHandler {
    /**
     * Only logs: the user is not told about a storage error.
     */
    @JvmStatic
    fun onDatabaseError(e: SQLException) = ErrorLogger.log(e)

    /**
     * Shows the generic unknown-error toast, which needs a thread with a Looper.
     */
    @JvmStatic
    fun showError(activity: Activity) = Toast.makeText(activity, dralalio.launcher.R.string.error_unknown, Toast.LENGTH_SHORT).show()
}
