package app.core

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * A home page: its sorted [items] go to the host's list once [attach]ed; until then changes stay
 * in [items] only. [cancel] ends its scope.
 */
abstract class BaseFragment(@JvmField val params: HomeSection.Params, @JvmField val viewTypes: IntArray) : HomeSection {
    @JvmField val context: Context = params.context
    @JvmField val prefs: SharedPreferences = params.prefs
    @JvmField val repository: FeedRepository = params.repository
    @JvmField val layout: HomeLayout = params.layout
    @JvmField val itemDecorator: ItemDecorator = params.itemDecorator
    @JvmField var items: MutableList<BaseViewHolder> = ArrayList()
    private var scope: CoroutineScope? = null

    fun host(): PackageIdentifier = params.host

    /** The activity side: its navigator's commands. */
    fun activity(): HomeSection.Params = params

    /**
     * Made on first use and again after cancel. SupervisorJob keeps one failed child from
     * cancelling the others, and Main runs children on the main thread.
     */
    fun scope(): CoroutineScope = scope ?: CoroutineScope(SupervisorJob() + Dispatchers.Main).also { scope = it }

    /**
     * Identity rather than equality, so only this very instance counts as attached.
     */
    fun isAttached(): Boolean = host().currentSection === this

    /** Shows this page's items in the host's list. */
    open fun attach() {
        host().currentSection = this
        host().submitItems(items, false)
    }

    open fun cancel() {
        scope?.cancel()
        scope = null
        // The host is cleared only while this page is still its section, so a newer page stays
        // shown.
        if (isAttached()) {
            host().currentSection = null
        }
    }

    open fun onResume() {}
}
