package app.core

import org.koin.core.context.GlobalContext

/** Once the options dialog is closed, no item is being filed any more. */
class DismissAction(private val builder: AppListBuilder) : () -> Unit {
    override fun invoke() {
        // Clears the repository's filing, looked up when the action is called.
        GlobalContext.get().get<FeedRepository>().filing = null
    }
}
