/*
 * Covers work-profile handling against Robolectric's UserManager and LauncherApps shadows. The
 * tests pause and resume the profile through SettingsStore and through the home page's long-press
 * menu, and check that pinned shortcuts stay single across profile syncs. They also follow package
 * add and remove callbacks, and check that a profile added later lists its apps, which survive a
 * container restart and open in that profile. Results appear asynchronously, so tests poll: idle
 * the main looper, check, sleep briefly, for up to 200 rounds.
 */
package app.core

import android.content.Intent
import android.os.Looper
import android.os.UserHandle
import android.os.UserManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUserManager

@RunWith(RobolectricTestRunner::class)
class UserProfileManagerTest {
    @Test
    fun pausesAndResumesTheWorkProfile() {
        val app = RuntimeEnvironment.getApplication()
        // The platform requires this permission to change a profile's quiet mode.
        shadowOf(app).grantPermissions("android.permission.MODIFY_QUIET_MODE")
        val profiles = GlobalContext.get().get<SettingsStore>()
        // The work profile arrives after the launcher started; its broadcast refreshes the profiles.
        shadowOf(app.getSystemService(UserManager::class.java))
            .addProfile(0, 10, "Work", ShadowUserManager.FLAG_MANAGED_PROFILE)
        // The broadcast goes out after profile 10 is added as a managed profile of user 0, and
        // idling lets the launcher refresh its profiles.
        app.sendBroadcast(Intent(Intent.ACTION_MANAGED_PROFILE_ADDED))
        shadowOf(Looper.getMainLooper()).idle()
        // Android gives each user a range of 100000 uids, so uid 1000000 lies in user 10, the
        // profile just added.
        val work = UserHandle.getUserHandleForUid(10 * 100000)

        // Each update reports success, and a freshly created quiet-mode state reflects it, first
        // on and then off.
        assertTrue(runBlocking { profiles.updateQuietMode(true) })
        assertTrue(profiles.createQuietModeState().isQuietModeEnabled(work))
        assertTrue(runBlocking { profiles.updateQuietMode(false) })
        assertFalse(profiles.createQuietModeState().isQuietModeEnabled(work))
    }

    @Test
    fun theLauncherMenuPausesTheWorkProfile() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("android.permission.MODIFY_QUIET_MODE")
        shadowOf(app.getSystemService(UserManager::class.java))
            .addProfile(0, 10, "Work", ShadowUserManager.FLAG_MANAGED_PROFILE)
        val home = org.robolectric.Robolectric.buildActivity(dralalio.launcher.ui.HomeActivity::class.java).setup().get()
        // A long press on the home list opens a PopupMenu, read back as the latest one the shadow
        // recorded.
        assertTrue(home.homePage.list.performLongClick())
        val menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().menu
        val pause = (0 until menu.size()).map { menu.getItem(it) }.first { it.title.toString() == "Pause work apps" }
        // The menu's own performItemAction, looked up by reflection and called with 0 as its
        // flags, runs the item as a tap would.
        menu.javaClass.getMethod("performItemAction", android.view.MenuItem::class.java, Int::class.java).invoke(menu, pause, 0)
        val work = UserHandle.getUserHandleForUid(10 * 100000)
        // Polls UserManager for up to 200 rounds of idling plus a 10 ms sleep, and fails if the
        // profile never turns quiet.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (app.getSystemService(UserManager::class.java).isQuietModeEnabled(work)) return
            Thread.sleep(10)
        }
        throw AssertionError("the work profile was not paused")
    }

    @Test
    fun aWorkProfileChangeStoresThePinnedShortcutsOnce() {
        val app = RuntimeEnvironment.getApplication()
        // A context reporting app.clock as its package makes the shortcut built below belong to
        // that app; the shortcut is marked pinned before the shadow stores it.
        val clock = object : android.content.ContextWrapper(app) { override fun getPackageName() = "app.clock" }
        shadowOf(app.getSystemService(android.content.pm.LauncherApps::class.java)).addDynamicShortcut(
            android.content.pm.ShortcutInfo.Builder(clock, "alarm").setShortLabel("Alarm").setIntent(Intent("app.clock.ALARM")).build()
                .also { it.addFlags(android.content.pm.ShortcutInfo.FLAG_PINNED) })
        org.robolectric.Robolectric.buildActivity(dralalio.launcher.ui.HomeActivity::class.java).setup()
        val model = GlobalContext.get().get<LauncherModel>()
        shadowOf(app.getSystemService(UserManager::class.java)).addProfile(0, 10, "Work", ShadowUserManager.FLAG_MANAGED_PROFILE)
        fun alarms() = model.getPages().filter { it.shortcutId == "alarm" }
        // Two profile broadcasts in a row must each end with exactly one Alarm entry, so a
        // repeated sync must not add the pinned shortcut again.
        repeat(2) {
            // Each sync ends by reading the stored shortcuts again into a new list.
            val before = model.pages
            app.sendBroadcast(Intent(Intent.ACTION_MANAGED_PROFILE_ADDED))
            for (i in 0 until 200) {
                shadowOf(Looper.getMainLooper()).idle()
                // Compared by identity: the sync counts as over once pages is a different list
                // object, whatever its contents.
                if (model.pages !== before) break
                Thread.sleep(10)
            }
            assertTrue(alarms().single().label == "Alarm")
        }
    }

    @Test
    fun packageEventsAddAndRemoveTheModelsApps() {
        val app = RuntimeEnvironment.getApplication()
        // Installs the app and its package under the current user, with the derived name app.clock
        // or app.camera.
        fun install(label: String) = SearchSuggestionsFetchTest.installAppPackages(app, label)
        install("Clock")
        org.robolectric.Robolectric.buildActivity(dralalio.launcher.ui.HomeActivity::class.java).setup()
        val model = GlobalContext.get().get<LauncherModel>()
        // The repository is the LauncherApps callback, so the test delivers package events by
        // calling it directly.
        val system = GlobalContext.get().get<Repository>() as android.content.pm.LauncherApps.Callback
        fun await(labels: List<String>) {
            for (i in 0 until 200) {
                shadowOf(Looper.getMainLooper()).idle()
                // Only AppItem labels count, and sorting them makes the model's order irrelevant.
                if (model.currentState().filterIsInstance<AppItem>().map { it.label }.sorted() == labels) return
                Thread.sleep(10)
            }
            // On timeout, the message lists every item's label in the current state.
            throw AssertionError(model.currentState().map { it.label }.toString())
        }
        install("Camera")
        // Camera's package is installed first and only then announced.
        system.onPackageAdded("app.camera", android.os.Process.myUserHandle())
        await(listOf("Camera", "Clock"))
        system.onPackageRemoved("app.clock", android.os.Process.myUserHandle())
        await(listOf("Camera"))
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [ItemActionsTest.StartingLauncherApps::class])
    fun aWorkProfileAddedWhileRunningListsItsAppsWhichOpenInItAndStayAfterARestart() {
        val app = RuntimeEnvironment.getApplication()
        SearchSuggestionsFetchTest.installAppPackages(app, "Clock")
        org.robolectric.Robolectric.buildActivity(dralalio.launcher.ui.HomeActivity::class.java).setup()
        shadowOf(app.getSystemService(UserManager::class.java)).addProfile(0, 10, "Work", ShadowUserManager.FLAG_MANAGED_PROFILE)
        val work = UserHandle.getUserHandleForUid(10 * 100000)
        // Mail is installed in the work profile only, after that profile exists.
        SearchSuggestionsFetchTest.installAppPackages(app, work, "Mail")
        app.sendBroadcast(Intent(Intent.ACTION_MANAGED_PROFILE_ADDED))
        fun mail() = GlobalContext.get().get<LauncherModel>().currentState().filterIsInstance<AppItem>().singleOrNull { it.label == "Mail" }
        // This wait doesn't fail on its own; mail()!! below does if Mail never appears.
        for (i in 0 until 200) { shadowOf(Looper.getMainLooper()).idle(); if (mail() != null) break; Thread.sleep(10) }
        assertEquals(work, mail()!!.user)
        // The process ends and starts again: a new container over the same database file.
        GlobalContext.stopKoin()
        (app as dralalio.launcher.LauncherApp).onCreate()
        val home = org.robolectric.Robolectric.buildActivity(dralalio.launcher.ui.HomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // After the restart, the Mail row is found by its text on the home list, and single()
        // demands exactly one.
        val rows = ArrayList<android.view.View>().also { home.homePage.list.findViewsWithText(it, "Mail", android.view.View.FIND_VIEWS_WITH_TEXT) }
        rows.single().performClick()
        val started = shadowOf(app).nextStartedActivity
        // The click starts app.mail.Main, the activity installApps names, and passes the work user
        // in EXTRA_USER.
        assertEquals("app.mail.Main", started.component!!.className)
        assertEquals(work, started.getParcelableExtra<UserHandle>(Intent.EXTRA_USER))
    }
}
