package app.core

import android.view.View
import androidx.lifecycle.lifecycleScope
import dralalio.launcher.ui.AccessDeniedActivity
import kotlinx.coroutines.launch

/** The access gate's sign-in button: signs in and waits for the backend's access answer. */
class AccessClickHandler(val mode: Int, val activity: AccessDeniedActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // Runs in the activity's lifecycle scope, so leaving the activity cancels the wait.
        activity.lifecycleScope.launch { activity.awaitJob() }
    }
}
