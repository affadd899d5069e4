/*
 * Inserts a shortcut described by an intent through a repository transaction and then ensures it
 * is pinned; a creation failure ends the job quietly.
 */
package app.core

import android.content.Intent
import dralalio.launcher.shortcut.ShortcutCreationException

class ShortcutInstallJob internal constructor(
    private val repository: PinnedShortcutRepository,
    private val intent: Intent
) {

    suspend operator fun invoke() {
        try {
            val result = repository.transactions.runTransaction(11, LegacyShortcutInsertion(intent, true, repository))
            repository.ensurePinnedState(result, true)
        } catch (e: ShortcutCreationException) {
            // A shortcut that cannot be created is silently skipped.
        }
    }

}
