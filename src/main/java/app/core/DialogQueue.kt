package app.core

import android.content.Context
import dralalio.launcher.dialog.DialogManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shows option dialogs one at a time: each lists its options (with their summaries and icons), and the one picked runs its action. */
class DialogQueue(private val context: Context, private val dialogs: DialogManager, private val scope: CoroutineScope) {
    fun enqueue(block: (OptionListBuilder) -> Unit) {
        val builder = OptionListBuilder(context).also(block)
        scope.launch {
            val picked = dialogs.collectDialogItems<Int> {
                setTitle(builder.title)
                for (option in builder.options) addOption(option.id, option.title, option.summary, option.icon)
            }
            // An empty result runs no action, and only the first picked id runs. first() throws if
            // no option has that id.
            picked.firstOrNull()?.let { id -> builder.options.first { it.id == id }.action() }
            // Runs after any action, whether or not an option was picked.
            builder.onDismiss?.invoke()
        }
    }
}
