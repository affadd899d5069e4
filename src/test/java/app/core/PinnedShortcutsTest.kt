/*
 * Starts the real home activity over shadowed LauncherApps, with the PinningLauncherApps shadow
 * recording pins, and checks shortcuts end to end. The checks cover rows in the app's database,
 * pins seen by the system, legacy install broadcasts, shortcut config activities, popup actions,
 * work-profile broadcasts and a restart of the container. Shortcuts are published to the shadow
 * before start(), which builds home and returns the container's repository. Work done on MainScope
 * or by broadcasts finishes later, so every test polls for its expected state with waitFor, which
 * both sleeps and advances the main looper.
 */
package app.core

import android.app.Activity
import android.content.Intent
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.net.Uri
import android.os.Process
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.shortcut.PinningLauncherApps
import dralalio.launcher.ui.HomeActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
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

/** Deep and legacy shortcuts through the running launcher's shortcut repository (the container's, made as home starts). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PinningLauncherApps::class])
class PinnedShortcutsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val launcherApps = app.getSystemService(LauncherApps::class.java)

    /**
     * Builds a shortcut with id compose and label Compose for this app, adds FLAG_PINNED only when
     * asked, and then has the shadow publish it as dynamic.
     */
    private fun publish(pinned: Boolean): ShortcutInfo {
        val info = ShortcutInfo.Builder(app, "compose").setShortLabel("Compose").setIntent(Intent(Intent.ACTION_VIEW)).build()
        if (pinned) info.addFlags(ShortcutInfo.FLAG_PINNED)
        shadowOf(launcherApps).addDynamicShortcut(info)
        return info
    }

    /**
     * Also sets home, so any use of home before this call throws
     * UninitializedPropertyAccessException; the cast fails if the container binds another
     * ShortcutRepository type.
     */
    private fun start(): PinnedShortcutRepository {
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        return GlobalContext.get().get<ShortcutRepository>() as PinnedShortcutRepository
    }

    private lateinit var home: HomeActivity

    private fun rows() = GlobalContext.get().get<dralalio.launcher.savesystem.Database>().shortcutDao().findAll()

    private fun row(label: String) = rows().firstOrNull { it.label == label }

    /**
     * Polls up to 300 times. Each round sleeps 10 ms of real time so background threads can
     * progress, and advances the main looper by 100 ms. The wait therefore lasts about 3 s of real
     * time at most, and the final assert fails the test if the condition still does not hold.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 300) {
            if (done()) return
            Thread.sleep(10)
            shadowOf(app.mainLooper).idleFor(java.time.Duration.ofMillis(100))
        }
        assertTrue(done())
    }

    /**
     * Ids of this app's shortcuts that the system reports as pinned for the current user.
     */
    private fun pinned() = launcherApps.getShortcuts(LauncherApps.ShortcutQuery().setPackage(app.packageName)
        .setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED), Process.myUserHandle())!!.map { it.id }

    @Test
    fun pinningAStoredDeepShortcutPinsItInTheSystem() {
        val info = publish(false)
        val repository = start()
        // A shortcut that is only published is not among the pinned ones.
        val system = GlobalContext.get().get<Repository>()
        assertEquals(emptyList<String>(), system.getAllPinnedShortcuts().map { it.id })
        var item: ShortcutItem? = null
        // The insert and the pin request run on the main scope: runTransaction returns the stored
        // item, and ensurePinnedState then asks for it to be pinned.
        MainScope().launch {
            item = repository.transactions.runTransaction(1) { it.insert(shortcutRow(info, repository.rowFactories.userProfiles.userSerial(), 0)) }
            repository.ensurePinnedState(item!!, true)
        }
        // Passes only once both bits of 0x12, that is 0x10 and 0x2, are set on the stored row.
        waitFor { row("Compose")?.let { it.flags and 0x12 == 0x12 } == true }
        assertEquals(listOf("compose"), pinned())
        assertEquals(listOf("compose"), system.getAllPinnedShortcuts().map { it.id })
    }

    @Test
    fun systemPinnedShortcutIsStoredAndUnpinningReachesTheSystem() {
        publish(true)
        val repository = start()
        // The shortcut was already pinned before home started, so its row gains the 0x2 bit
        // without any further call.
        waitFor { row("Compose")?.let { it.flags and 0x2 != 0 } == true }
        val stored = ShortcutItem(row("Compose")!!, GlobalContext.get().get(), launcherApps)
        // Unpinning must clear the row's 0x2 bit and drop the shortcut from the system's pinned
        // list.
        MainScope().launch { repository.unpinShortcut(stored) }
        waitFor { row("Compose")!!.flags and 0x2 == 0 }
        assertEquals(emptyList<String>(), pinned())
    }

    /**
     * A legacy install broadcast named Example; without a target, the EXTRA_SHORTCUT_INTENT extra
     * is left out.
     */
    private fun installIntent(withTarget: Boolean) = Intent("com.android.launcher.action.INSTALL_SHORTCUT")
        .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Example").apply {
            if (withTarget) putExtra(Intent.EXTRA_SHORTCUT_INTENT, Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org")).setPackage("app.web"))
        }

    @Test
    fun installShortcutBroadcastStoresAPinnedLegacyShortcutThatOpens() {
        start()
        app.sendBroadcast(installIntent(true))
        // Waits for both the stored row carrying the 0x10 bit and a page item labelled Example in
        // the model.
        waitFor { row("Example")?.let { it.flags and 0x10 != 0 } == true
            && GlobalContext.get().get<LauncherModel>().getPages().any { it.label == "Example" } }
        val item = GlobalContext.get().get<LauncherModel>().getPages().first { it.label == "Example" }
        // Binding the page item through the action handler starts its target, whose data is the
        // example URL.
        item.bindView(GlobalContext.get().get<ItemActionHandler>(), null, null, null)
        assertEquals("https://example.org", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun installShortcutBroadcastWithoutIntentIsSkipped() {
        start()
        app.sendBroadcast(installIntent(false))
        // The broadcast without a target goes first, and once the later one's row appears, a
        // single row overall shows the first was not stored.
        app.sendBroadcast(installIntent(true))
        waitFor { row("Example") != null }
        assertEquals(1, rows().size)
    }

    @Test
    fun aConfigActivityInTheAppsPopupAddsTheShortcutItMakes() {
        // Notes is installed by another test class's helper, and its single launcher activity is
        // then registered as a shortcut config activity.
        SearchSuggestionsFetchTest.installAppPackages(app, "Notes")
        shadowOf(launcherApps).addShortcutConfigActivity(Process.myUserHandle(),
            launcherApps.getActivityList("app.notes", Process.myUserHandle()).single())
        start()
        // The last Notes row in the home app's popup starts the config activity for a result.
        popupRows().last { it.text.toString() == "Notes" }.performClick()
        waitFor { shadowOf(home).peekNextStartedActivityForResult() != null }
        val started = shadowOf(home).peekNextStartedActivityForResult()
        assertEquals(Intent.ACTION_CREATE_SHORTCUT, started.intent.action)
        assertEquals("app.notes", started.intent.component!!.packageName)
        // The config activity answers with the same install intent the broadcast tests send, yet
        // this row is stored without the 0x10 bit.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, installIntent(true))
        waitFor { row("Example") != null }
        assertFalse(row("Example")!!.flags and 0x10 != 0)
    }

    /** Long-presses the app's home row and waits for its popup; the popup's rows, laid out. */
    private fun popupRows(of: String? = null): List<TextView> {
        waitFor { home.findViewById<View>(R.id.home_app_label) != null }
        // A named app's row is found by its text in the home page list; otherwise the view with
        // home_app_label is used.
        val row = if (of == null) home.findViewById<View>(R.id.home_app_label)
            else ArrayList<View>().also { home.homePage.list.findViewsWithText(it, of, View.FIND_VIEWS_WITH_TEXT) }.first()
        // performLongClick returns true only when a listener handled it, so the assert fails if
        // the row has no long-press action.
        assertTrue(row.performLongClick())
        waitFor { home.findViewById<RecyclerView>(R.id.popup_list) != null }
        val list = home.findViewById<RecyclerView>(R.id.popup_list)
        // RecyclerView adds its children during a layout pass, so an exact 1000 by 2000 measure
        // and layout must happen before the rows can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 2000)
        // Every child is cast to TextView, so any other view in the popup throws
        // ClassCastException.
        return (0 until list.childCount).map { list.getChildAt(it) as TextView }
    }

    @Test
    fun aLongPressOnAShortcutInAnAppsPopupOpensItsDetailsWhosePinPutsItOnTheHomePageAndInTheSystem() {
        SearchSuggestionsFetchTest.installAppPackages(app, "Clock")
        // ShortcutInfo.Builder takes the package from its context, so this wrapper files the alarm
        // shortcut under app.clock.
        val clock = object : android.content.ContextWrapper(app) { override fun getPackageName() = "app.clock" }
        shadowOf(launcherApps).addDynamicShortcut(ShortcutInfo.Builder(clock, "alarm").setShortLabel("Alarm").setIntent(Intent("app.clock.ALARM")).build())
        start()
        assertTrue(popupRows().first { it.text.toString() == "Alarm" }.performLongClick())
        waitFor { home.findViewById<android.view.ViewGroup>(R.id.dialog_list) != null }
        val details = home.findViewById<android.view.ViewGroup>(R.id.dialog_list)
        // measure(0, 0) passes UNSPECIFIED specs, and the layout then places the detail rows so
        // their texts can be searched.
        details.measure(0, 0); details.layout(0, 0, 1000, 5000)
        (0 until details.childCount).map { details.getChildAt(it) }.first { (it as? TextView)?.text == "Add to app list" }.performClick()
        waitFor { row("Alarm")?.let { it.flags and 0x12 == 0x12 } == true }
        // PinningLauncherApps keeps pins per package, and app.clock must hold exactly alarm.
        assertEquals(listOf("alarm"), PinningLauncherApps.pinned["app.clock"])
        val shown = ArrayList<View>()
        waitFor { home.homePage.list.findViewsWithText(shown, "Alarm", View.FIND_VIEWS_WITH_TEXT); shown.isNotEmpty() }
    }

    @Test
    fun aWorkProfileAddedPausedAndRemovedLeavesThePersonalPinnedShortcutsAsTheyWere() {
        SearchSuggestionsFetchTest.installAppPackages(app, "Radio")
        val radio = object : android.content.ContextWrapper(app) { override fun getPackageName() = "app.radio" }
        for ((id, label) in listOf("jazz" to "Jazz FM", "news" to "News Hour")) shadowOf(launcherApps)
            .addDynamicShortcut(ShortcutInfo.Builder(radio, id).setShortLabel(label).setIntent(Intent("app.radio.PLAY")).build())
        start()
        // Jazz FM is pinned through Add to app list and News Hour through Add to favorites, and
        // each waits for its row to carry both 0x12 bits.
        for ((label, action) in listOf("Jazz FM" to "Add to app list", "News Hour" to "Add to favorites")) {
            assertTrue(popupRows("Radio").first { it.text.toString() == label }.performLongClick())
            waitFor { home.findViewById<android.view.ViewGroup>(R.id.dialog_list) != null }
            val details = home.findViewById<android.view.ViewGroup>(R.id.dialog_list)
            details.measure(0, 0); details.layout(0, 0, 1000, 5000)
            (0 until details.childCount).map { details.getChildAt(it) }.first { (it as? TextView)?.text == action }.performClick()
            waitFor { row(label)?.let { it.flags and 0x12 == 0x12 } == true }
        }
        // Each row is reduced to its id, label and flags in hex, then sorted so that row order
        // cannot affect the comparison.
        fun stored() = rows().map { "${it.id} ${it.label} ${Integer.toHexString(it.flags)}" }.sorted()
        val before = stored()
        val favorites = GlobalContext.get().get<android.content.SharedPreferences>().getStringSet("dralalio.launcher.key.FAVORITES", null)
        val model = GlobalContext.get().get<LauncherModel>()
        // User 10 is added as a managed profile. UserHandle.getUserHandleForUid(10 * 100000) maps
        // uid 1000000 to that same user, because a user id is the uid divided by 100000.
        shadowOf(app.getSystemService(android.os.UserManager::class.java)).addProfile(0, 10, "Work", org.robolectric.shadows.ShadowUserManager.FLAG_MANAGED_PROFILE)
        SearchSuggestionsFetchTest.installAppPackages(app, android.os.UserHandle.getUserHandleForUid(10 * 100000), "Mail")
        fun mail() = model.currentState().any { it.label == "Mail" }
        for (action in listOf(Intent.ACTION_MANAGED_PROFILE_ADDED, Intent.ACTION_MANAGED_PROFILE_UNAVAILABLE,
                Intent.ACTION_MANAGED_PROFILE_AVAILABLE, Intent.ACTION_MANAGED_PROFILE_REMOVED)) {
            // The user is removed from UserManager before the REMOVED broadcast, so it is already
            // gone when that broadcast is handled.
            if (action == Intent.ACTION_MANAGED_PROFILE_REMOVED) app.getSystemService(android.os.UserManager::class.java).removeUser(10)
            val pages = model.pages
            app.sendBroadcast(Intent(action))
            // Each broadcast must replace model.pages with a new object. Mail must stay listed
            // through ADDED, UNAVAILABLE and AVAILABLE and vanish only after REMOVED.
            waitFor { model.pages !== pages && mail() == (action != Intent.ACTION_MANAGED_PROFILE_REMOVED) }
            // The personal shortcut rows must be unchanged after every profile step.
            assertEquals(before, stored())
        }
        assertEquals(favorites, GlobalContext.get().get<android.content.SharedPreferences>().getStringSet("dralalio.launcher.key.FAVORITES", null))
        for (label in listOf("Jazz FM", "News Hour")) {
            val shown = ArrayList<View>()
            waitFor { home.homePage.list.findViewsWithText(shown, label, View.FIND_VIEWS_WITH_TEXT); shown.isNotEmpty() }
        }
    }

    @Test
    fun aFolderAndTheAppsPutInItSurviveARestart() {
        SearchSuggestionsFetchTest.installAppPackages(app, "Clock")
        val repository = start()
        // createFolderShortcut runs on the main scope, and the wait covers both its row and a page
        // of kind 3 in the model.
        MainScope().launch { repository.createFolderShortcut() }
        val model = GlobalContext.get().get<LauncherModel>()
        waitFor { row("Folder") != null && model.getPages().any { it.kind == 3 } }
        // Puts the only app item into the folder; single throws unless the model has exactly one
        // folder page and one AppItem.
        GlobalContext.get().get<FeedRepository>().addToFeed(model.getPages().single { it.kind == 3 }.componentKey,
            model.currentState().single { it is AppItem })
        // The process ends and starts again: a new container over the same database file.
        org.koin.core.context.GlobalContext.stopKoin()
        (app as dralalio.launcher.LauncherApp).onCreate()
        start()
        val shown = ArrayList<View>()
        waitFor { home.homePage.list.findViewsWithText(shown, "Folder", View.FIND_VIEWS_WITH_TEXT); shown.isNotEmpty() }
        shown.first().performClick()
        waitFor { home.container.findViewById<android.view.ViewGroup>(R.id.dialog_content) != null }
        val options = home.container.findViewById<android.view.ViewGroup>(R.id.dialog_content)
        // After the restart, the folder's dialog must list just Clock.
        assertEquals(listOf("Clock"), (0 until options.childCount).map { (options.getChildAt(it) as TextView).text.toString() })
    }
}
