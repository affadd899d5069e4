package app.core

import android.view.View
import androidx.lifecycle.lifecycleScope
import dralalio.launcher.ui.AccessDeniedActivity
import kotlinx.coroutines.launch

/** The access gate's refresh button: asks the backend again for this install's access. */
class RefreshClickHandler(val activity: AccessDeniedActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        // Runs in the activity's lifecycle scope, so the refresh is cancelled when the activity is
        // destroyed.
        activity.lifecycleScope.launch { activity.refreshAccessJob() }
    }
}
