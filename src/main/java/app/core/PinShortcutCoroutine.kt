/*
 * Accepts an AddItemActivity's pin request and stores the shortcut in the feed's current
 * container. Only creation failures are reported.
 */
package app.core

import dralalio.launcher.shortcut.AddItemActivity
import dralalio.launcher.shortcut.ShortcutCreationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Accepts the activity's shortcut pin request and stores the shortcut in the current container. */
suspend fun PinShortcutCoroutine(activity: AddItemActivity) {
    try {
        val repository = activity.`shortcutRepository$delegate`.value as ShortcutRepository
        // A current container that is not an ItemContainer is passed on as null.
        val container = (activity.feedRepositoryLazy.value as FeedRepository).currentContainer()
        // Only ShortcutCreationException is caught and sent to the crash reporter. Any other
        // exception propagates to the caller.
        repository.handlePinRequest(activity.pinItemRequest, container as? ItemContainer)
    } catch (e: ShortcutCreationException) {
        (activity.errorReporterLazy.value as CrashReporter).report(e, null)
    }
}
