/*
 * Exercises the launcher's search page under Robolectric. Before each test, openSearch installs
 * three app packages and the Sesame frontend package, starts HomeActivity and swipes up on the
 * home list, which then shows the search results in the same RecyclerView. type sets the query and
 * polls the looper until the rows on screen include an expected text, rows reads the visible
 * TextView rows, and tap clicks one by its text. The tests cover the background tint, matching
 * apps by label, application label, rename and hidden flag, pinned shortcuts and folders, keyword
 * engines, hints, Sesame results and web suggestions from a SuggestionServer behind consent. State
 * that outlives a test is reset in the Before and After hooks.
 */
package b

import android.content.pm.LauncherApps
import android.content.pm.PackageInfo
import android.os.Process
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.PermissionChecker
import app.core.PurchaseManager
import app.core.SesameIntegration
import app.core.ViewHost
import ninja.sesame.lib.bridge.v1.SesameFrontend
import ninja.sesame.lib.bridge.v1.SesameShortcut
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import app.core.SearchSuggestionsFetchTest
import app.core.WebSearchProvider
import dralalio.launcher.R
import dralalio.launcher.stubserver.SuggestionServer
import dralalio.launcher.ui.HomeActivity
import dralalio.launcher.shortcut.PinRequests
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

@RunWith(RobolectricTestRunner::class)
class SearchPageTest {
    /** A paid order set here stays with the process's billing client (BillingHolder): the next test starts unpaid. */
    @org.junit.After fun startUnpaid() { app.core.BillingHolder.instance = null }

    private val context = RuntimeEnvironment.getApplication()
    private val prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context)
    private lateinit var list: RecyclerView
    private lateinit var field: EditText
    private lateinit var home: HomeActivity

    /** Starts the launcher and swipes up on its home list, which opens search. */
    @Before
    fun openSearch() {
        // The recording list is static, so each test starts with it empty.
        RecordingStatusBar.expanded.clear()
        SearchSuggestionsFetchTest.installAppPackages(context, "Camera", "Calculator", "Clock")
        // The Sesame frontend package is registered with both LauncherApps and the package
        // manager, so either lookup finds it installed.
        shadowOf(context.getSystemService(LauncherApps::class.java)).addEnabledPackage(Process.myUserHandle(), SesameFrontend.PACKAGE)
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = SesameFrontend.PACKAGE })
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        list = home.homePage.list
        field = home.findViewById(R.id.search_field)
        swipe(up = true)
    }

    private fun swipe(up: Boolean) = swipe(list, up)

    @Test
    fun openSearchTintsTheBackgroundAndClosingItClearsTheTint() {
        val tint = (list.context as HomeActivity).findViewById<dralalio.launcher.theming.BackgroundTintView>(R.id.background_tint)
        // The top byte of the ARGB colour is its alpha: 0x73 (115 of 255) while search is open,
        // and 0 once it is closed.
        assertEquals(0x73, tint.backgroundColor ushr 24)
        swipe(up = false)
        assertEquals(0, tint.backgroundColor ushr 24)
    }

    companion object {
        /** A slow swipe on the home [list], past its end: up opens search, down closes it. */
        fun swipe(list: RecyclerView, up: Boolean) {
            // Past the end: a list longer than the screen (with a card over the apps) is at its end first.
            if (up) { list.scrollToPosition(list.adapter!!.itemCount - 1); ShadowLooper.idleMainLooper() }
            // Each event comes 1000 ms after the last at x 100, moving 30 px per step. Up goes
            // from y 400 to 400 - 10 × 30 = 100, and down goes from 100 to 400. The wide spacing
            // makes the gesture slow.
            fun touch(action: Int, i: Int) = list.dispatchTouchEvent(MotionEvent.obtain(0, i * 1000L, action, 100f, if (up) 400f - i * 30 else 100f + i * 30, 0))
            touch(MotionEvent.ACTION_DOWN, 0)
            for (i in 1..10) touch(MotionEvent.ACTION_MOVE, i)
            touch(MotionEvent.ACTION_UP, 10)
            // Advances the main looper by one second, so the animation and posted work after the
            // lift finish.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
    }

    /** Types [query] into the search field and waits until the list on screen shows a row [expected]. */
    private fun type(query: String?, expected: String): List<String> {
        if (query != null) field.setText(query)
        // Tries up to 100 times: each try advances the looper 100 ms and sleeps 10 ms, so results
        // computed off the main thread can post back. When the expected row never appears, the
        // error lists the rows that did.
        repeat(100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (rows().contains(expected)) return rows()
            Thread.sleep(10)
        }
        throw AssertionError("no \"$expected\" in ${rows()}")
    }

    /**
     * Only TextView children count, and views of any other kind are skipped.
     */
    private fun rows() = (0 until list.childCount).mapNotNull { (list.getChildAt(it) as? TextView)?.text?.toString() }

    /**
     * first throws NoSuchElementException when no visible row has that text.
     */
    private fun tap(row: String) = (0 until list.childCount).map { list.getChildAt(it) }.first { (it as? TextView)?.text.toString() == row }.performClick()

    @Test
    fun searchOpensWithItsFieldAndTypedQueryListsMatchingApps() {
        assertEquals(android.view.View.VISIBLE, field.visibility)
        val rows = type("CA", "Calculator")
        // Results open with the section header, then the two apps matching CA in either order,
        // which shows the match ignores case.
        assertEquals("Apps and shortcuts", rows[0])
        assertEquals(setOf("Camera", "Calculator"), rows.subList(1, 3).toSet())
        // ock matches inside Clock, so a match need not start the label; keeping the rows that
        // start with C must leave Clock alone.
        assertEquals(listOf("Clock"), type("ock", "Clock").filter { it.startsWith("C") })
    }

    @Test
    fun aRenamedAppIsFoundUnderItsNewNameAndAHiddenOneNotAtAll() {
        val model = GlobalContext.get().get<app.core.LauncherModel>()
        // Finds an app's stored record by its label; !! fails the test if the item has none.
        fun row(label: String) = model.currentState().filterIsInstance<app.core.AppItem>().first { it.label == label }.record!!
        val camera = row("Camera")
        val calculator = row("Calculator")
        // Runs on the Koin scope: the camera record is relabelled Photos with an extra flag bit,
        // and calculator gets FLAG_HIDDEN added. The flags are ORed, so existing bits are kept.
        GlobalContext.get().get<kotlinx.coroutines.CoroutineScope>().launch {
            model.runSuspend(0) {
                it.addLauncherItem(app.core.ActivityRecord(camera, "Photos", camera.flags or 0x20, camera.rank))
                it.addLauncherItem(app.core.ActivityRecord(calculator, calculator.flags or app.core.ActivityData.FLAG_HIDDEN, calculator.rank))
            }
        }
        // Waits up to 100 rounds for the model state to show Photos before searching.
        repeat(100) { if (model.currentState().none { it.label == "Photos" }) { ShadowLooper.idleMainLooper(); Thread.sleep(10) } }
        assertEquals(listOf("Apps and shortcuts", "Photos"), type("pho", "Photos").take(2))
        // Waiting for the web search row shows the query was handled, and neither the hidden app
        // nor the old Camera name may appear.
        assertTrue(type("ca", "Search the web for \"ca\"").none { it == "Calculator" || it == "Camera" })
    }

    @Test
    fun anAppIsFoundByItsApplicationLabelToo() {
        // Gives package app.clock an application labelled Alarms. The test expects the activity
        // row Clock to be found through that application label.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "app.clock"
            applicationInfo = android.content.pm.ApplicationInfo().also { it.packageName = packageName; it.nonLocalizedLabel = "Alarms" }
        })
        assertEquals(listOf("Apps and shortcuts", "Clock"), type("alarm", "Clock").take(2))
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [RecordingStatusBar::class])
    fun aSwipeDownClosesSearchThenOpensTheNotificationShade() {
        // The first downward swipe only closes search and opens no panel; the second, now on the
        // home page, asks StatusBarManager for the notification panel.
        swipe(up = false)
        assertEquals(emptyList<String>(), RecordingStatusBar.expanded)
        swipe(up = false)
        assertEquals(listOf("notifications"), RecordingStatusBar.expanded)
    }

    /** The system's status bar, which records the panels asked for. */
    @org.robolectric.annotation.Implements(android.app.StatusBarManager::class)
    class RecordingStatusBar {
        /**
         * Static, so the test can read what the shadow recorded.
         */
        companion object { val expanded = ArrayList<String>() }

        @org.robolectric.annotation.Implementation
        fun expandNotificationsPanel() { expanded += "notifications" }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [app.core.ItemActionsTest.StartingLauncherApps::class])
    fun aPinnedShortcutAndAFolderAreFoundByPartOfTheirLabelsAndOpen() {
        // Accepting the sample pin request adds a shortcut. The folder shortcut is created on a
        // coroutine, and the test then waits until the model has at least two pages.
        val pin = Robolectric.buildActivity(dralalio.launcher.shortcut.AddItemActivity::class.java,
            PinRequests.intent(context, PinRequests().sampleShortcut(context))).setup().get()
        pin.rootView.findViewById<android.view.View>(R.id.dialog_positive_button).performClick()
        kotlinx.coroutines.MainScope().launch { GlobalContext.get().get<app.core.ShortcutRepository>().createFolderShortcut() }
        val model = GlobalContext.get().get<app.core.LauncherModel>()
        repeat(100) { if (model.getPages().size < 2) { ShadowLooper.idleMainLooper(); Thread.sleep(10) } }
        type("comp", "Compose")
        tap("Compose")
        // Opening the pinned shortcut starts an ACTION_VIEW intent, and opening the folder shows a
        // dialog titled Folder in the home container.
        assertEquals(android.content.Intent.ACTION_VIEW, shadowOf(context).nextStartedActivity.action)
        type("fold", "Folder")
        tap("Folder")
        repeat(100) { if (home.container.findViewById<TextView>(R.id.dialog_title) == null) { ShadowLooper.idleMainLooper(); Thread.sleep(10) } }
        assertEquals("Folder", home.container.findViewById<TextView>(R.id.dialog_title).text.toString())
    }

    @Test
    fun spacesAloneShowTheHints() {
        type("ca", "Calculator")
        // A query of spaces alone counts as empty, so the hints list with only its Suggested
        // header shows.
        assertEquals(listOf("Suggested"), type("   ", "Suggested"))
    }

    @Test
    fun theLauncherButtonShowsTheKeyboardWhileSearchShows() {
        val ime = home.getSystemService(android.view.inputmethod.InputMethodManager::class.java)
        // Hides the keyboard first, so the fab's click is what shows it. No activity may start,
        // and the fab shows the search page's icon.
        ime.hideSoftInputFromWindow(field.windowToken, 0)
        val keyboard = shadowOf(ime)
        assertTrue(!keyboard.isSoftInputVisible)
        home.homePage.fab.performClick()
        assertTrue(keyboard.isSoftInputVisible)
        assertEquals(null, shadowOf(context).nextStartedActivity)
        assertSame(GlobalContext.get().get<app.core.HomeStateController>().searchOpener!!.searchPage!!.getIcon(), home.homePage.fab.drawable)
    }

    @Test
    fun sesameShortcutsJoinTheResultsWhileConnectedAndOpen() {
        val koin = GlobalContext.get()
        (koin.get<ViewHost>() as PurchaseManager).billing.setPaidForTest("GPA.1")
        koin.get<PermissionChecker>().refresh()
        koin.get<SesameIntegration>().apply { setPermissionSeen(true); updateConnection() }
        // The shortcut's one action wraps ACTION_SENDTO, and tapping its result must start that
        // intent.
        SesameFrontend.addShortcut(SesameShortcut("s1", "contact", "Ann Lee", "com.example.mail", null, null,
            listOf(ninja.sesame.lib.bridge.v1.ShortcutAction("sms", android.content.Intent(android.content.Intent.ACTION_SENDTO)))))
        assertEquals(listOf("Apps and shortcuts", "Ann Lee"), type("ann", "Ann Lee").take(2))
        tap("Ann Lee")
        assertEquals(android.content.Intent.ACTION_SENDTO, shadowOf(context).nextStartedActivity.action)
    }

    @Test
    fun hintsShowAnAppOpenedFromSearch() {
        type("calc", "Calculator")
        tap("Calculator")
        swipe(up = false)
        // Closing search hides the field. Reopening with no query lists the app just opened under
        // Suggested.
        assertEquals(android.view.View.GONE, field.visibility)
        swipe(up = true)
        assertEquals(listOf("Suggested", "Calculator"), type(null, "Suggested"))
    }

    @Test
    fun keywordQuerySearchesWithTheKeywordsEngine() {
        val row = "Search Wikipedia for \"lakes\""
        // The .w prefix picks an engine by keyword: the web row names that engine with the rest of
        // the text, and no plain lakes row appears. The tap opens the engine's search URL with the
        // query.
        assertTrue(type(".w lakes", row).none { it == "lakes" })
        tap(row)
        assertEquals("https://en.wikipedia.org/w/index.php?search=lakes", shadowOf(context).nextStartedActivity.dataString)
    }

    @Test
    fun webSuggestionsOnlyAfterConsent() {
        SuggestionServer(Path.of("stubs/suggestions/phrases.txt")).use { server ->
            prefs.edit().putString(WebSearchProvider.BASE_URL_KEY, server.baseUrl()).commit()
            val consent = context.getString(R.string.search_suggestions_consent)
            val before = type("cam", consent)
            // Before consent, the consent row shows and the typed query is offered as it is, with
            // no fetched suggestion such as camera.
            assertTrue(before.contains("cam") && !before.contains("camera"))
            tap(consent)
            val after = type(null, "camping gear")
            // After consent, fetched suggestions appear and the consent row is gone.
            assertTrue(after.contains("camera settings") && !after.contains(consent))
            // A space typed while the fetch for the query still waits leaves that fetch to bring its suggestions.
            field.setText("wea")
            type("wea ", "weather today")
        }
    }

    @Test
    fun unreachableSuggestionServerShowsTheErrorRow() {
        // Consent is granted directly, and the base URL comes from a server that use has already
        // closed, so the fetch reaches nothing and the error row must show.
        SuggestionsConsent.grant(context)
        prefs.edit().putString(WebSearchProvider.BASE_URL_KEY, SuggestionServer(Path.of("x")).use { it.baseUrl() }).commit()
        type("cat", context.getString(R.string.search_suggestions_error))
    }
}
