package b

import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import app.core.FeedSection
import app.core.HeaderItem
import app.core.HomeMode
import app.core.PackageIdentifier
import app.core.ThemeProvider
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A page of the app drawer on the home screen's page stack ([host]; the page shown when it opens is its parent): it loads its rows in its scope and
 * hands them to the list while it is the page shown.
 */
abstract class DrawerPage(
    callbacks: DrawerPages.Callbacks,
    state: HomeMode,
    viewTypes: IntArray,
    host: PackageIdentifier = callbacks.payload.screenManagerLazy.value,
) : FeedSection(callbacks.payload, state, viewTypes, false, host.state) {
    val preferences: SharedPreferences = sharedPreferences
    val appearance: ThemeProvider = callbacks.appearance
    /**
     * The last load started. It is cancelled before the next one, so an older load never
     * overwrites newer rows.
     */
    private var loadJob: Job? = null

    /** The page's scope while it is attached, else the launcher's. */
    fun pageScope(): CoroutineScope = coroutineScope ?: coroutineScope2

    /**
     * Runs in pageScope and may be cancelled by the next updateListResults.
     */
    abstract suspend fun loadItems(): PageContent

    /** Loads the rows again, dropping a load still running; the list gets them if the page is shown. */
    fun updateListResults() {
        loadJob?.cancel()
        loadJob = pageScope().launch {
            // The rows are kept even when the page isn't shown, and only the shown page refreshes
            // the list.
            items = loadItems().items
            if (isActive()) refresh()
        }
    }

    fun refreshList() = updateListResults()

    /**
     * A refresh reloads exactly as refreshList does.
     */
    open fun onRefresh() = updateListResults()

    /** The page is closed: its query and rows start over next time. */
    open fun onReset() {
        // Only empties the rows. The next updateListResults loads them again.
        items = emptyList()
    }

    open fun destroy() = cancel()

    open fun shouldTintBackground() = false

    open fun onFabClick(button: FloatingActionButton) {}

    open fun createSearchItem(): HeaderItem? = null

    override fun getHeaderItem(): HeaderItem? = createSearchItem()

    open fun getIcon(): Drawable? = null
}
