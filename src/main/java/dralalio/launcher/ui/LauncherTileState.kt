package dralalio.launcher.ui

import android.view.ViewGroup
import app.core.DialogPriority
import app.core.ThemeProvider
import org.koin.android.ext.android.inject

/** Base of the launcher's full-screen activities (home, wallpapers): dialog priority, root view and theme. */
open class LauncherTileState : BaseActivity() {
    /**
     * As a Kotlin property this overrides getDialogPriority(), not priority(); a subclass with
     * dialogs overrides both.
     */
    override val dialogPriority: DialogPriority
        get() = DialogPriority.NONE

    open val rootLayout: ViewGroup
        get() = findViewById(android.R.id.content)

    /**
     * Resolved from Koin on first use.
     */
    val themeProvider: ThemeProvider by inject()
}
