package app.core

import android.content.Context
import android.content.Intent
import android.provider.Settings
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager

/** Dialogs about the app's accessibility service. */
object AccessibilityServiceDialogs {
    /**
     * The service is switched on in the settings but the system does not run it: the user is asked
     * to switch it off and on again there.
     */
    @JvmStatic
    fun showServiceBroken(context: Context, dialogs: DialogManager, titleRes: Int, textRes: Int, onDone: () -> Unit) {
        dialogs.launchDialog {
            setMessageRes(titleRes)
            setMessage(context.getText(textRes), false, false)
            setPositiveButton(R.string.button_open_settings, 0, false, false, true) {
                // NEW_TASK because the context need not be an activity, and starting without it
                // from another context throws.
                context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                // Runs as soon as the settings screen is asked for, not when the user comes back.
                onDone()
            }
        }
    }
}
