/*
 * Shows short toasts that explain why opening something failed; each method takes its text from a
 * string resource.
 */
package app.core

import android.content.Context
import android.widget.Toast
import dralalio.launcher.R

/** Tells the user why something could not be opened. */
object ErrorToasts {
    fun showActivityNotFound(context: Context) =
        Toast.makeText(context, R.string.details_not_found, Toast.LENGTH_SHORT).show()

    /**
     * Puts the exception's message into the string's format argument; with no message, Java
     * formatting shows null there.
     */
    fun showLaunchError(context: Context, e: Exception) =
        Toast.makeText(context, context.getString(R.string.details_launch_error, e.message), Toast.LENGTH_SHORT).show()

    fun showUnavailable(context: Context) =
        Toast.makeText(context, R.string.details_unavailable, Toast.LENGTH_SHORT).show()
}
