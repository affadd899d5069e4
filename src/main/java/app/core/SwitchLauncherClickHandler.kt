package app.core

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View

/** Opens the system's home-app settings, where the user picks another launcher. */
class SwitchLauncherClickHandler(val mode: Int, val activity: Activity, val button: View) : View.OnClickListener {
    override fun onClick(view: View) {
        // Throws ActivityNotFoundException when no settings app handles ACTION_HOME_SETTINGS.
        activity.startActivity(Intent(Settings.ACTION_HOME_SETTINGS))
    }
}
