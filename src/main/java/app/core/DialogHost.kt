package app.core

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import dralalio.launcher.dialog.LauncherDialog

/** An activity that shows launcher dialogs in one of its view groups. */
interface DialogHost : LifecycleOwner {
    /**
     * The activity dialogs are built with; DetailsRequest takes its context from it.
     */
    val activity: Activity
    val container: ViewGroup
    val rootView: ViewGroup

    /** Dialogs set to another priority don't show here; NONE shows none. */
    val dialogPriority: DialogPriority
    var dialogHolder: LauncherDialog<*>?
}
