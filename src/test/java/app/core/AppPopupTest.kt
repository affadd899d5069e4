/*
 * Robolectric tests that drive HomeActivity through an app's long-press popup, the category dialog
 * it opens, and the launcher menu. home() installs a Clock package and registers a dynamic
 * shortcut and a widget provider for it in the shadow system services before building the
 * activity. popup(), option() and menu() find views by their text and press them. await() and the
 * popup wait idle the main looper and sleep between polls so background loads can finish. Results
 * are read from the application's started intents and from LauncherModel, FeedRepository and
 * WidgetManager taken from the Koin GlobalContext.
 */
package app.core

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAppWidgetHost
import org.robolectric.shadow.api.Shadow
import dralalio.launcher.widget.WidgetManager

/** Long-pressing an app on the home page: its popup lists its shortcuts and widgets, and a tap opens one. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ItemActionsTest.StartingLauncherApps::class])
class AppPopupTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun home(): HomeActivity {
        SearchSuggestionsFetchTest.installAppPackages(app, "Clock")
        // Overriding the package name makes ShortcutInfo.Builder file the shortcut under
        // "app.clock" rather than the test application.
        val clock = object : ContextWrapper(app) { override fun getPackageName() = "app.clock" }
        shadowOf(app.getSystemService(LauncherApps::class.java)).addDynamicShortcut(
            ShortcutInfo.Builder(clock, "alarm").setShortLabel("Alarm").setIntent(Intent("app.clock.ALARM")).build())
        val widget = AppWidgetProviderInfo().apply {
            provider = ComponentName("app.clock", "app.clock.Widget")
            providerInfo = ActivityInfo().apply {
                // nonLocalizedLabel is the text the popup row shows, which the test matches as
                // "Clock widget".
                packageName = "app.clock"; name = "app.clock.Widget"; applicationInfo = ApplicationInfo(); nonLocalizedLabel = "Clock widget"
            }
        }
        // The provider is registered both globally and for the current user profile, so lookups of
        // either kind find it.
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(widget)
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvidersForProfile(Process.myUserHandle(), widget)
        shadowOf(AppWidgetManager.getInstance(app)).setAllowedToBindAppWidgets(true)
        // Idling after setup runs the startup work the activity posted, before any test presses a
        // view.
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Long-presses the app's row and waits for its popup; the rows' texts, laid out. */
    private fun popup(home: HomeActivity): RecyclerView {
        // performLongClick returns true only when a listener handled the press.
        assertTrue(homeRow(home, "Clock").performLongClick())
        var list: RecyclerView? = null
        // The loop makes up to 200 polls about 10 ms apart, so the popup has roughly two seconds
        // to appear.
        for (i in 0 until 200) {
            idle()
            list = home.findViewById(R.id.popup_list)
            if (list != null) break
            Thread.sleep(10)
        }
        // Without an exact measure and layout the RecyclerView creates no child rows, and
        // childCount stays 0.
        list!!.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        return list
    }

    private fun homeRow(home: HomeActivity, text: String) = homeRowOrNull(home, text)!!

    /**
     * firstOrNull returns null when no view matches, which lets callers poll until a row appears.
     */
    private fun homeRowOrNull(home: HomeActivity, text: String) =
        ArrayList<View>().also { home.homePage.list.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()

    /**
     * Every child is cast to TextView, and first throws if no row has exactly this text.
     */
    private fun row(list: RecyclerView, text: String) =
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text.toString() == text }

    @Test
    fun popupListsTheAppsShortcutsAndWidgetsAndATapOpensOne() {
        val home = home()
        val list = popup(home)
        val texts = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
        // The row texts are passed as the failure message, so a failed run shows what the popup
        // listed.
        assertTrue(texts.toString(), texts.containsAll(listOf("Clock widget", "Alarm")))

        row(list, "Alarm").performClick()
        assertEquals("app.clock.ALARM", shadowOf(app).nextStartedActivity.action)
        // Tapping a shortcut also removes the popup.
        assertEquals(null, home.findViewById<View>(R.id.popup_list))

        // The shadow host is set to hand out id 7, so binding the picked widget can go ahead.
        // popup() opens a fresh popup because the first one has closed.
        Shadow.extract<ShadowAppWidgetHost>(GlobalContext.get().get<WidgetManager>().appWidgetHost).setAppWidgetIdToAllocate(7)
        row(popup(home), "Clock widget").performClick()
        idle()
        assertEquals(ComponentName("app.clock", "app.clock.Widget"), GlobalContext.get().get<WidgetManager>().slot.current()!!.provider)
    }

    @Suppress("DEPRECATION")
    @Test
    fun backClosesThePopupAndTheHomeScreenStays() {
        val home = home()
        popup(home)
        // onBackPressed is deprecated, which is the reason for the suppression on this test.
        home.onBackPressed()
        idle()
        assertEquals(null, home.findViewById<View>(R.id.popup_list))
        // Back only closes the popup; the activity is not finishing.
        assertFalse(home.isFinishing)
    }

    /** Waits until [done] holds, running the main looper (background loads finish meanwhile). */
    private fun await(done: () -> Boolean) {
        // This polls up to 200 times, idling the looper and then sleeping 10 ms, and fails with
        // "timed out" after that.
        for (i in 0 until 200) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun option(home: HomeActivity, text: String): View {
        var view: View? = null
        // Only the text before the first newline is compared, because option rows can hold a title
        // and a summary line, as in "Music\nShown with the media player".
        await { view = home.container.findViewById<ViewGroup>(R.id.dialog_content)?.let { list ->
            (0 until list.childCount).map { list.getChildAt(it) as TextView }.firstOrNull { it.text.toString().substringBefore('\n') == text } }; view != null }
        return view!!
    }

    @Test
    fun addToCategoryOffersMusicHideAndANewFolderWhichOpensToItsAppsAndHidingHidesTheApp() {
        val home = home()
        val model = GlobalContext.get().get<LauncherModel>()
        // single() fails unless exactly one AppItem is in the current state.
        fun clock() = model.currentState().filterIsInstance<AppItem>().single()
        row(popup(home), "Add to category").performClick()
        option(home, "Music")
        option(home, "New folder").performClick()
        // The test takes the page of kind 3 that appears after "New folder" as the new folder.
        await { model.getPages().any { it.kind == 3 } }
        val folder = model.getPages().single { it.kind == 3 }
        // The folder's feed is keyed by the page's componentKey, and the test waits for the app to
        // join it.
        await { GlobalContext.get().get<FeedRepository>().feeds[folder.componentKey]?.items?.contains(clock()) == true }
        homeRow(home, "Folder").performClick()
        option(home, "Clock").performClick()
        await { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(ComponentName("app.clock", "app.clock.Main"), shadowOf(app).nextStartedActivity.component)

        row(popup(home), "Add to category").performClick()
        // Once the folder exists, its option lists the folder name and then its app.
        assertEquals("Folder\nClock", (option(home, "Folder") as TextView).text.toString())
        // The item is captured before hiding, because clock() would fail once no AppItem is left.
        val app = clock()
        option(home, "Hide").performClick()
        // The test waits until the hidden flag bit is set and the app has left the current state.
        await { app.record!!.flags and ActivityData.FLAG_HIDDEN != 0 && model.currentState().none { it is AppItem } }
    }

    @Test
    fun theCategoryOptionsShowTheirSummariesAndIcons() {
        val home = home()
        row(popup(home), "Add to category").performClick()
        val music = option(home, "Music") as TextView
        assertEquals("Music\nShown with the media player", music.text.toString())
        // Index 0 of compoundDrawablesRelative is the start drawable, the option's icon.
        assertTrue(music.compoundDrawablesRelative[0] != null)
    }

    /** Long-presses the home screen and picks [title] in the launcher menu. */
    private fun menu(home: HomeActivity, title: String) {
        assertTrue(home.homePage.list.performLongClick())
        val menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().menu
        val item = (0 until menu.size()).map { menu.getItem(it) }.first { it.title.toString() == title }
        // performItemAction is not declared on the public Menu interface, so it is looked up by
        // reflection on the menu's runtime class and called with flags 0.
        menu.javaClass.getMethod("performItemAction", android.view.MenuItem::class.java, Int::class.java).invoke(menu, item, 0)
    }

    @Test
    fun theLauncherMenuOpensTheHiddenAppsWhereATapOpensOneAndItsDetailsUnhideIt() {
        val home = home()
        val model = GlobalContext.get().get<LauncherModel>()
        row(popup(home), "Add to category").performClick()
        option(home, "Hide").performClick()
        await { model.currentState().none { it is AppItem } }

        menu(home, "Hidden apps")
        idle()
        // This checks the message with a count of one hidden app.
        assertEquals("1 apps are hidden from the app list.", home.findViewById<TextView>(R.id.dialog_message).text.toString())
        home.findViewById<View>(R.id.dialog_positive_button).performClick()
        option(home, "Clock").performClick()
        await { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(ComponentName("app.clock", "app.clock.Main"), shadowOf(app).nextStartedActivity.component)
        menu(home, "Hidden apps")
        idle()
        home.findViewById<View>(R.id.dialog_positive_button).performClick()
        // Tapping a hidden app launches it, while a long press opens its details list.
        option(home, "Clock").performLongClick()
        idle()
        val details = home.findViewById<ViewGroup>(R.id.dialog_list)
        // Measuring with 0, the unspecified spec, and then laying out gives the list real child
        // views to search.
        details.measure(0, 0); details.layout(0, 0, 1000, 5000)
        (0 until details.childCount).map { details.getChildAt(it) }.first { (it as? TextView)?.text == "Unhide" }.performClick()
        // Unhiding puts the app's row back on the home page, which the test waits for.
        await { homeRowOrNull(home, "Clock") != null }
        menu(home, "Settings")
        assertEquals(dralalio.launcher.settings.SettingsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
