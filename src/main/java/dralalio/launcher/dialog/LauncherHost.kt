package dralalio.launcher.dialog

import android.content.Context

/** What a dialog button's action receives: the shown dialog, with the context it is shown in. */
abstract class LauncherHost(@JvmField val context: Context)
