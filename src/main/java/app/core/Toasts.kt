/*
 * Shows brief toasts for failed launches and actions. The error toast stays up longer and puts the
 * throwable's message into its string.
 */
package app.core

import android.content.Context
import android.widget.Toast
import dralalio.launcher.R

/** Short messages for actions that could not be carried out. */
object Toasts {
    @JvmStatic
    fun showNotFound(context: Context) {
        Toast.makeText(context, R.string.toast_app_not_found, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showUnavailable(context: Context) {
        Toast.makeText(context, R.string.toast_action_unavailable, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showError(context: Context, error: Throwable) {
        // A throwable with no message puts null into the formatted text.
        Toast.makeText(context, context.getString(R.string.toast_action_error, error.message), Toast.LENGTH_LONG).show()
    }
}
