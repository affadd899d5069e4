package app.core

import dralalio.launcher.dialog.DialogBuilder2

/** Suspending task that hands the context of [contextSource] to an [ActivityShortcut]. */
internal class LauncherContextTask(
    private val requester: ActivityShortcut,
    private val contextSource: DialogBuilder2,
) {

    suspend fun run(): Any? {
        // The context is read when the task runs, not when it is built.
        val ctx = contextSource.getContext()
        // The result of prepare is returned as is, null included.
        return requester.prepare(ctx)
    }
}
