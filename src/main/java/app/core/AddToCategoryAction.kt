package app.core

import org.koin.core.context.GlobalContext

/** Adds the item to the music category: that category's feed lists it. */
class AddToCategoryAction(private val builder: AppListBuilder, private val target: LauncherItem) : () -> Unit {
    /**
     * The feed repository comes from Koin's global context at each call, so Koin must be started
     * first.
     */
    override fun invoke() = GlobalContext.get().get<FeedRepository>().addToFeed(MUSIC, target)

    companion object {
        /** The key of the music category's feed. */
        @JvmField
        val MUSIC = ItemKey(1, 6)
    }
}
