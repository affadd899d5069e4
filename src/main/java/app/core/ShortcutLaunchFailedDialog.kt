package app.core

import dralalio.launcher.R
import dralalio.launcher.dialog.DialogBuilder2

/** A shortcut could not be opened; [denied] says the app refused the launcher permission to start it. */
class ShortcutLaunchFailedDialog(
    private val shortcut: ActivityShortcut,
    private val denied: Boolean,
) : (DialogBuilder2) -> Unit {
    override fun invoke(builder: DialogBuilder2) {
        builder.setTitleText(shortcut.label)
        // A refused permission gets its own message; any other failure shows the general one.
        builder.setMessageRes(if (denied) R.string.shortcut_launch_denied else R.string.shortcut_launch_failed)
        builder.setPositiveButton(R.string.button_okay, 0, false, false, true, null)
    }
}
