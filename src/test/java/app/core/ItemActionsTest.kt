/*
 * Opens items the way the home screen does. Each test builds an item and calls bindView with the
 * item handler taken from Koin, then reads which intent Robolectric recorded as started. Setup
 * installs one app, app.clock, before building HomeActivity, and clock() reloads the model so that
 * app exists as an AppItem. Some tests turn on checkActivities and register resolvable activities,
 * or swap in the StartingLauncherApps shadow, to reach the fallback paths. Toasts and dialogs are
 * checked after idling the main looper.
 */
package app.core

import android.accessibilityservice.AccessibilityService
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.LauncherApps
import android.content.pm.ShortcutInfo
import android.graphics.Rect
import android.os.Bundle
import android.os.UserHandle
import android.provider.Settings
import android.view.View
import android.net.Uri
import android.os.Process
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.lock_screen.LockScreenService
import dralalio.launcher.settings.SettingsActivity
import dralalio.launcher.ui.HomeActivity
import kotlinx.coroutines.runBlocking
import ninja.sesame.lib.bridge.v1.SesameShortcut
import ninja.sesame.lib.bridge.v1.ShortcutAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLauncherApps
import org.robolectric.shadows.ShadowToast

/** Opening items from the running launcher: the container's item handler, reached through each item's bindView. */
@RunWith(RobolectricTestRunner::class)
class ItemActionsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var home: HomeActivity
    private lateinit var handler: ItemActionHandler
    /**
     * A getter, so each use resolves the payload from Koin again instead of keeping one instance.
     */
    private val payload get() = GlobalContext.get().get<DataHost.Payload>()

    @Before
    fun setUp() {
        // Installed before HomeActivity is built, so the launcher starts with that app present.
        SearchSuggestionsFetchTest.installAppPackages(app, "Clock")
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        handler = GlobalContext.get().get()
    }

    /** The installed app as the model lists it once system action 1 has reloaded the apps. */
    private fun clock(): AppItem {
        action(1)
        // single() throws unless exactly one app is in the model, so the setup install is the only
        // app.
        return GlobalContext.get().get<LauncherModel>().currentState().filterIsInstance<AppItem>().single()
    }

    /**
     * Each call removes one recorded start; null means nothing more was started.
     */
    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    private fun idle() = shadowOf(home.mainLooper).idle()

    private fun text(id: Int) = home.container.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun openingAnAppStartsItsMainActivityAndRecordsTheOpen() {
        val item = clock()
        // With null views the handler still starts the app, and keeps the item as its pending
        // action.
        item.bindView(handler, null, null, null)
        assertEquals(ComponentName("app.clock", "app.clock.Main"), started()!!.component)
        assertSame(item, handler.pendingAction)
    }

    @Test
    @Config(shadows = [StartingLauncherApps::class])
    fun anAppThatCannotStartOpensItsDetailsPage() {
        // With checkActivities on, starting an intent with no matching activity throws
        // ActivityNotFoundException instead of being recorded.
        shadowOf(app).checkActivities(true)
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName("app.settings", "app.settings.Details"))
        // Registered so the details-settings intent for a package: URI resolves under
        // checkActivities.
        shadowOf(app.packageManager).addIntentFilterForActivity(ComponentName("app.settings", "app.settings.Details"),
            IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("package") })
        clock().bindView(handler, View(home), null, null)
        // Drains every recorded start and keeps the last one, the details page.
        val details = generateSequence { started() }.last()
        assertEquals("package:app.clock", details.dataString)
        assertEquals("App not found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun usageReminderAsksFirstAndOnlyAConfirmedOpenStartsTheApp() {
        GlobalContext.get().get<android.content.SharedPreferences>().edit()
            .putString(UsageReminderSettings.KEY, "app.clock").commit()
        clock().bindView(handler, null, null, null)
        idle()
        // The reminder dialog shows after idling, and nothing starts until its positive button is
        // pressed.
        assertEquals("You have used it for 0 minutes today.", text(R.id.dialog_message))
        assertNull(started())
        home.container.findViewById<android.view.View>(R.id.dialog_positive_button).performClick()
        idle()
        assertEquals("app.clock", started()!!.component!!.packageName)
    }

    private fun shortcut(kind: Int, vararg intents: Intent) =
        ActivityShortcut(ComponentKey("app.clock", Process.myUserHandle()), ItemKey(2, 2), "Alarm", "", 0,
            ItemType.DEFAULT, 0, payload).also {
            // kind and intents are set after construction, so every shortcut built here shares key
            // (2, 2) and only differs by them.
            it.kind = kind
            it.intents = intents.toList()
        }

    @Test
    fun shortcutsOpenTheirIntentsAndADisabledOneOnlySaysSo() {
        val alarm = Intent("app.clock.ALARM")
        shortcut(1, alarm).bindView(handler, null, null, null)
        // Kinds 1 and 2 both start their stored intent directly.
        assertEquals("app.clock.ALARM", started()!!.action)
        shortcut(2, Intent("app.clock.TIMER")).bindView(handler, null, null, null)
        assertEquals("app.clock.TIMER", started()!!.action)

        val disabled = shortcut(1, alarm).also { it.enabled = false }
        // A disabled shortcut starts nothing and only shows a toast.
        disabled.bindView(handler, null, null, null)
        idle()
        assertNull(started())
        assertEquals("This shortcut is disabled", ShadowToast.getTextOfLatestToast())
    }

    @Test
    @Config(shadows = [StartingLauncherApps::class])
    fun deepShortcutStartsThroughLauncherAppsAndAMissingOneFails() {
        // ShortcutInfo.Builder(app, …) makes the shortcut belong to the test app's own package.
        // The shortcut keyed by app.packageName is found, and the one for app.clock with the same
        // id is not.
        shadowOf(app.getSystemService(LauncherApps::class.java)).addDynamicShortcut(
            ShortcutInfo.Builder(app, "alarm").setShortLabel("Alarm").setIntent(Intent("app.clock.ALARM")).build())
        val deep = shortcut(0).also { it.shortcutId = "alarm" }
        ActivityShortcut(ComponentKey(app.packageName, Process.myUserHandle()), ItemKey(3, 2), "Alarm", "", 0,
            ItemType.DEFAULT, 0, payload).also { it.shortcutId = "alarm" }.bindView(handler, null, null, null)
        assertEquals("app.clock.ALARM", started()!!.action)
        deep.bindView(handler, null, null, null)
        idle()
        assertNull(started())
        // The missing shortcut makes the shadow throw ActivityNotFoundException, which ends in
        // this toast.
        assertEquals("Could not open the shortcut", ShadowToast.getTextOfLatestToast())
    }

    /**
     * Robolectric's LauncherApps, which can't start shortcuts or another profile's apps, plus starting a dynamic shortcut's
     * intent as Android does and an app's main activity with the profile it starts in (as [Intent.EXTRA_USER]).
     */
    @Implements(LauncherApps::class)
    class StartingLauncherApps : ShadowLauncherApps() {
        @Implementation
        fun startMainActivity(component: ComponentName, user: UserHandle, bounds: Rect?, options: Bundle?) {
            // NEW_TASK is added because the start comes from the application context, and
            // EXTRA_USER carries the profile passed in.
            RuntimeEnvironment.getApplication().startActivity(Intent.makeMainActivity(component)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(Intent.EXTRA_USER, user))
        }

        @Implementation
        override fun startShortcut(packageName: String, id: String, bounds: Rect?, options: Bundle?, user: UserHandle) {
            val query = LauncherApps.ShortcutQuery().setPackage(packageName).setShortcutIds(listOf(id))
                .setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC or LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED)
            // Matches the id among dynamic or pinned shortcuts of that package and user. If none
            // matches, it throws as Android does for an unknown shortcut.
            val info = getShortcuts(query, user)?.firstOrNull() ?: throw ActivityNotFoundException(id)
            RuntimeEnvironment.getApplication().startActivity(Intent(info.intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        @Implementation
        override fun startAppDetailsActivity(component: ComponentName, user: UserHandle, bounds: Rect?, options: Bundle?) {
            // Builds the details intent for package:<name>, which the details test resolves
            // against its registered activity.
            RuntimeEnvironment.getApplication().startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", component.packageName, null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    @Test
    fun sesameContactActionStartsItsIntent() {
        val sms = ShortcutAction("sms", Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:123")))
        val contact = SesameShortcut("c1", "contact", "Ann", null, null, null, listOf(sms))
        // The contact's single sms action is the intent that is started.
        handler.onShortcutIntent(SesameItem(contact, 1, GlobalContext.get().get(), payload, IconShapeManager()))
        val started = started()!!
        assertEquals("smsto:123", started.dataString)
        // The started intent also carries CATEGORY_LAUNCHER besides the action's data.
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER))
    }

    /**
     * Every system action item here gets the label "action"; only kind decides what it does.
     */
    private fun action(kind: Int) = SystemActionItem(kind, "action", payload).bindView(handler, null, null, null)

    @Test
    fun systemActionsStartSearchSettingsAndFallBackToTheStorePage() {
        action(3)
        // The test expects kind 3 to start a voice command and kind 21 to open SettingsActivity.
        assertEquals(Intent.ACTION_VOICE_COMMAND, started()!!.action)
        action(21)
        assertEquals(SettingsActivity::class.java.name, started()!!.component!!.className)

        // Without the search app, web search opens its store page.
        shadowOf(app).checkActivities(true)
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName("app.store", "app.store.Details"))
        shadowOf(app.packageManager).addIntentFilterForActivity(ComponentName("app.store", "app.store.Details"),
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("market") })
        action(6)
        val store = started()!!
        // The started store page is for the search app's package id.
        assertEquals(Uri.parse("market://details?id=com.google.android.googlequicksearchbox"), store.data)
    }

    @Test
    fun lockActionLocksThroughTheRunningService() {
        // onServiceConnected makes this service the one the lock action uses.
        val service = Robolectric.buildService(LockScreenService::class.java).create().get()
        service.onServiceConnected()
        try {
            action(7)
            assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN), shadowOf(service).globalActionsPerformed)
        } finally {
            // Cleared in finally so later tests never see a connected service, even when the
            // assertion fails.
            LockScreenService.instance = null
        }
    }

    @Test
    fun uninstallAsksTheSystemToDeleteTheAppOfThatUser() {
        // runBlocking because deleteOrUninstall is a suspend function.
        runBlocking { handler.deleteOrUninstall(clock()) }
        val delete = started()!!
        assertEquals(Intent.ACTION_DELETE, delete.action)
        // The package name is the scheme-specific part of the package: URI.
        assertEquals("app.clock", delete.data!!.schemeSpecificPart)
    }
}
