package b

import android.content.pm.LauncherApps
import android.content.pm.PackageInfo
import android.os.Process
import android.widget.EditText
import app.core.PermissionChecker
import app.core.PurchaseManager
import app.core.SesameIntegration
import app.core.ViewHost
import ninja.sesame.lib.bridge.v1.SesameFrontend
import ninja.sesame.lib.bridge.v1.SesameShortcut
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import app.core.HomeStateController
import app.core.Key
import app.core.SearchSuggestionsFetchTest
import app.core.ServiceLocator
import app.core.WebSearchProvider
import dralalio.launcher.stubserver.SuggestionServer
import dralalio.launcher.ui.HomeActivity
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
class SearchPageTest {
    /** A paid order set here stays with the process's billing client (BillingHolder): the next test starts unpaid. */
    @org.junit.After fun startUnpaid() { app.core.BillingHolder.instance = null }

    private val context = RuntimeEnvironment.getApplication()
    private val prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(context)
    private lateinit var drawer: DrawerPages
    private lateinit var field: EditText

    @Before
    fun openSearch() {
        SearchSuggestionsFetchTest.installApps(context, "Camera", "Calculator", "Clock")
        shadowOf(context.getSystemService(LauncherApps::class.java)).addEnabledPackage(Process.myUserHandle(), SesameFrontend.PACKAGE)
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = SesameFrontend.PACKAGE })
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        val scope = ServiceLocator.scope(null)
        drawer = scope.get(null, Key.of(DrawerPages::class.java), null) as DrawerPages
        (scope.get(null, Key.of(HomeStateController::class.java), null) as HomeStateController).openSearch()
        field = EditText(context)
        drawer.toolbarController().attach(field)
    }

    /** Types [query] into the search field and waits until the list shows a row [expected]. */
    private fun type(query: String, expected: String): List<String> {
        field.setText(query)
        repeat(100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (rows().contains(expected)) return rows()
            Thread.sleep(10)
        }
        throw AssertionError("no \"$expected\" in ${rows()}")
    }

    private fun rows() = drawer.screenManager.items.value!!.map { (it as? TextRow)?.text(context)?.toString() ?: (it as app.core.HeaderItem).title }

    @Test
    fun typedQueryListsMatchingApps() {
        val rows = type("CA", "Calculator")
        assertEquals("Apps and shortcuts", rows[0])
        assertEquals(setOf("Camera", "Calculator"), rows.subList(1, 3).toSet())
        assertEquals(listOf("Clock"), type("ock", "Clock").filter { it.startsWith("C") })
    }

    @Test
    fun sesameShortcutsJoinTheResultsWhileConnected() {
        val koin = GlobalContext.get()
        (koin.get<ViewHost>() as PurchaseManager).billing.setPaidForTest("GPA.1")
        koin.get<PermissionChecker>().refresh()
        koin.get<SesameIntegration>().apply { setPermissionSeen(true); updateConnection() }
        SesameFrontend.addShortcut(SesameShortcut("s1", "contact", "Ann Lee", "com.example.mail", null, null, emptyList()))
        assertEquals(listOf("Apps and shortcuts", "Ann Lee"), type("ann", "Ann Lee").take(2))
    }

    @Test
    fun hintsShowAnAppOpenedFromSearch() {
        type("calc", "Calculator")
        (drawer.screenManager.items.value!!.first { it is app.core.SearchHint } as TextRow).onClick(context)
        field.setText("x")
        assertEquals(listOf("Suggested", "Calculator"), type("", "Suggested"))
    }

    @Test
    fun keywordQuerySearchesWithTheKeywordsEngine() {
        assertTrue(type(".w lakes", "Search Wikipedia for \"lakes\"").none { it == "lakes" })
    }

    @Test
    fun webSuggestionsOnlyAfterConsent() {
        SuggestionServer(Path.of("stubs/suggestions/phrases.txt")).use { server ->
            prefs.edit().putString(WebSearchProvider.BASE_URL_KEY, server.baseUrl()).commit()
            val consent = context.getString(dralalio.launcher.R.string.search_suggestions_consent)
            val before = type("cam", consent)
            assertTrue(before.contains("cam") && !before.contains("camera"))
            val row = drawer.screenManager.items.value!!.first { it is SuggestionsConsentItem } as TextRow
            row.onClick(context)
            val after = type("camp", "camping gear")
            assertTrue(after.contains("campus map") && !after.contains(consent))
        }
    }

    @Test
    fun unreachableSuggestionServerShowsTheErrorRow() {
        SuggestionsConsent.grant(context)
        prefs.edit().putString(WebSearchProvider.BASE_URL_KEY, SuggestionServer(Path.of("x")).use { it.baseUrl() }).commit()
        type("cat", context.getString(dralalio.launcher.R.string.search_suggestions_error))
    }
}
