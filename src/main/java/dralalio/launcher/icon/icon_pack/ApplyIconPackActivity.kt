package dralalio.launcher.icon.icon_pack

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.core.DialogPriority
import app.core.IconHost
import app.core.TaskScope
import dralalio.launcher.dialog.LauncherDialog
import dralalio.launcher.ui.LauncherTileState
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

/**
 * Started by an icon pack's app to apply it ([ACTION], the pack's package in [Intent.EXTRA_PACKAGE_NAME]): the pack is
 * previewed and, once confirmed, applied ([TaskScope.confirmIconPack]); its questions show here.
 */
class ApplyIconPackActivity : LauncherTileState(), IconHost {
    override fun priority() = DialogPriority.APPLY_ICON_PACK

    override val dialogPriority: DialogPriority
        get() = DialogPriority.APPLY_ICON_PACK

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity's own content stays an empty frame; only the pack's dialogs appear.
        setContentView(FrameLayout(this))
        val packageName = intent.getStringExtra(Intent.EXTRA_PACKAGE_NAME)
        // Without a package there is nothing to apply, so the activity closes at once.
        if (packageName == null) {
            finish()
            return
        }
        lifecycleScope.launch {
            // iconsChanged runs only when the pack was confirmed.
            if (get<TaskScope>().confirmIconPack(this@ApplyIconPackActivity, packageName, this@ApplyIconPackActivity)) iconsChanged()
            // done is set before the check. If a dialog is still on show, the dialogHolder setter
            // finishes once it goes.
            done = true
            if (!dialogManager.hasDialog) finish()
        }
    }

    /** The pack's flow is over: the activity closes with the last of its dialogs. */
    private var done = false

    override var dialogHolder: LauncherDialog<*>?
        get() = super.dialogHolder
        set(value) {
            super.dialogHolder = value
            // Finishes only when the flow is over and the last dialog has gone, whichever happens
            // last.
            if (done && value == null && !dialogManager.hasDialog) finish()
        }

    /** Where the pack's messages show. */
    fun snackbarRoot(): View = rootLayout

    /** The host of the pack's preview. */
    fun dialogAnchor(): DialogPriority = dialogPriority

    companion object {
        const val ACTION = "dralalio.launcher.action.APPLY_ICON_PACK"
    }
}
