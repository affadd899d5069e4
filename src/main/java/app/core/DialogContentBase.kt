package app.core

import dralalio.launcher.dialog.LauncherDialog

/** What a dialog shows, kept by the dialog manager while hosts come and go. */
abstract class DialogContentBase {
    var priority: DialogPriority? = null

    /** The dialog this one replaced; it comes back when this one is dismissed. */
    @JvmField var previous: DialogContentBase? = null
    var cancelled: Boolean = false
    var tag: Any? = null
    /**
     * This is false unless overridden, and launch() does nothing by default.
     */
    open val launchOnShow: Boolean get() = false

    open fun launch() {}

    open fun close() {}

    /**
     * Hands back the replaced dialog only once: it is cleared here, so a second call returns null.
     */
    fun takePrevious(): DialogContentBase? = previous.also { previous = null }

    abstract suspend fun createDialog(dialogHost: DialogHost): LauncherDialog<out DialogContentBase>

    /** Builds the dialog for the host and shows it. */
    suspend fun awaitContent(host: DialogHost): LauncherDialog<out DialogContentBase> =
        createDialog(host).also { it.show() }
}
