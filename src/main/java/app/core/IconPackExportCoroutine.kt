/*
 * Refreshes or exports icon assignments, depending on whether packageName equals the current value
 * of packageFlow. A matching name only restores icons, and only for the two marker names handled
 * here. Any other name exports the entry's state, unless the dots check stops it.
 */
package app.core

import dralalio.launcher.dialog.DialogBuilder

suspend fun IconPackExportCoroutine(
    packageFlow: ValueRef<String>,
    packageName: String,
    repository: IconAssistant,
    dialogBuilder: DialogBuilder<IconAssistant.Result>,
    packageIdentifier: PackageIdentifier,
    entry: IconAssistant.Result.SuccessResult
) {
    val restoreMode = IconAssignmentJob.Mode.ONLY_REFRESH

    // On a match, names other than the two checked below do nothing at all.
    if (packageFlow.value == packageName) {
        if (packageName == "ginlemon.iconpackstudio.exported") {
            repository.restoreIcons(packageIdentifier, restoreMode)
        } else if (packageName == "~nld~") {
            repository.packageTracker.trackNld()
            repository.settings.state = null
            repository.settings.state = entry.state
            repository.restoreIcons(packageIdentifier, restoreMode)
        }
    } else {
        if (packageName == "~dots~") {
            // When handleDots returns false, nothing is exported and the dialog result stays as it
            // was.
            if (!repository.packageTracker.handleDots()) {
                return
            }
        } else if (packageName == "~nld~") {
            repository.packageTracker.trackNld()
        }

        dialogBuilder.result = null
        val state = entry.state
        repository.exportIcons(packageIdentifier, state)
    }
}
