/*
 * Tests HomeActivity's home page: the header's clock, date and next calendar event; the most-used
 * app rows and their order; notification dots; the launcher button; the now-playing media card;
 * the expanded agenda; a widget taking the clock's place; the back-gesture exclusion; and the
 * header height. start grants calendar permission, turns calendar events on and registers a test
 * calendar provider before building the activity and idling the looper. That is why the header and
 * agenda tests find its "Dentist" event. Tests that connect a NotificationListener set its static
 * fields, so disconnectTheListener clears them after each test.
 */
package app.core

import android.Manifest
import android.app.Notification
import android.content.Intent
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.MediaSessionManager
import android.os.Process
import android.service.notification.StatusBarNotification
import android.provider.CalendarContract
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.preference.PreferenceManager
import dralalio.launcher.R
import dralalio.launcher.notification.MediaSessionMonitor
import dralalio.launcher.notification.MediaTrackerContract
import dralalio.launcher.notification.NotificationListener
import dralalio.launcher.ui.HomeActivity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.pm.ActivityInfo
import dralalio.launcher.widget.WidgetManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomePageTest {
    private fun start(): HomeActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR)
        putBoolean(PreferenceManager.getDefaultSharedPreferences(app), "dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", true)
        // The provider is registered before the activity is built, so the page's first calendar
        // read already finds it.
        Robolectric.setupContentProvider(CalendarPermissionTest.Calendar::class.java, CalendarContract.AUTHORITY)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun headerShowsClockDateAndNextEventAndTheClockOpensAlarms() {
        val activity = start()
        val page = activity.findViewById<View>(R.id.home_page)
        assertTrue(page.findViewById<TextView>(R.id.clock).text.isNotEmpty())
        assertTrue(page.findViewById<TextView>(R.id.date).text.isNotEmpty())
        assertEquals("Dentist", page.findViewById<TextView>(R.id.agenda_event_title).text.toString())
        page.findViewById<View>(R.id.clock).performClick()
        // Tapping the clock starts the system's show-alarms action.
        assertEquals("android.intent.action.SHOW_ALARMS", shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun aMostUsedAppRowOpensTheApp() {
        val app = RuntimeEnvironment.getApplication()
        SearchSuggestionsFetchTest.installAppPackages(app, "Clock")
        val activity = start()
        val row = activity.findViewById<TextView>(R.id.home_app_label)
        assertEquals("Clock", row.text.toString())
        row.performClick()
        // The row launches the component that installAppPackages gave the Clock app.
        assertEquals(android.content.ComponentName("app.clock", "app.clock.Main"), shadowOf(activity).nextStartedActivity.component)
    }

    @Test
    fun theAppsOpenedMostComeFirst() {
        val app = RuntimeEnvironment.getApplication()
        // Nine apps are installed but only eight rows are shown, so the ninth is reached through
        // search.
        SearchSuggestionsFetchTest.installAppPackages(app, "Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf", "Hotel", "India")
        val activity = start()
        // A var, because the restart at the end rebinds it to the new activity's list.
        var list = activity.homePage.list
        // Idles the looper, lays the list out tall, and reads each child's label either from the
        // child itself or from its home_app_label view. Children with neither are dropped.
        fun texts(): List<String> {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            list.measure(0, 0); list.layout(0, 0, 1000, 5000)
            return (0 until list.childCount).map { list.getChildAt(it) }.mapNotNull { (it as? TextView ?: it.findViewById<TextView?>(R.id.home_app_label))?.text?.toString() }
        }
        fun await(rows: List<String>): List<String> {
            // Polls up to 100 times, 20 ms apart, comparing only labels longer than one character.
            // On a match it returns the expected rows; otherwise it returns the last unfiltered
            // labels so the assert shows the difference.
            repeat(100) { if (texts().filter { it.length > 1 } == rows) return rows; Thread.sleep(20) }
            return texts()
        }
        // Taps the first child whose label equals the given text exactly, and throws if there is
        // none.
        fun open(label: String) = (0 until list.childCount).map { list.getChildAt(it) }
            .first { (it as? TextView ?: it.findViewById<TextView?>(R.id.home_app_label))?.text?.toString() == label }.performClick()
        // With no use counted yet, the rows are in alphabetical order.
        assertEquals(listOf("Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf", "Hotel"), await(listOf("Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf", "Hotel")))
        // India, the ninth, is opened from search (a swipe up past the end of the list opens it, a swipe down closes it).
        b.SearchPageTest.swipe(list, up = true)
        activity.findViewById<android.widget.EditText>(R.id.search_field).setText("india")
        // Waits up to about 2 s for India to appear in the search results, without failing by
        // itself.
        repeat(100) { if ("India" !in texts()) Thread.sleep(20) }
        open("India")
        b.SearchPageTest.swipe(list, up = false)
        // After one open, India leads and Hotel drops off, keeping eight rows.
        val mostUsed = listOf("India", "Alpha", "Bravo", "Charlie", "Delta", "Echo", "Foxtrot", "Golf")
        assertEquals(mostUsed, await(mostUsed))
        // Opened twice, India stays before Echo, opened once since.
        open("India")
        open("Echo")
        // India has been opened twice and Echo once; the apps never opened keep their alphabetical
        // order after them.
        val counted = listOf("India", "Echo", "Alpha", "Bravo", "Charlie", "Delta", "Foxtrot", "Golf")
        assertEquals(counted, await(counted))
        // The counts are stored: after a restart (a new container over the same database) the order stays.
        org.koin.core.context.GlobalContext.stopKoin()
        (app as dralalio.launcher.LauncherApp).onCreate()
        list = start().homePage.list
        assertEquals(counted, await(counted))
    }

    @Test
    fun notificationDotsTurnedOnInTheSettingsShowTheirCountOnTheAppsRow() {
        val app = RuntimeEnvironment.getApplication()
        SearchSuggestionsFetchTest.installAppPackages(app, "Chat")
        val settings = Robolectric.buildActivity(dralalio.launcher.settings.SettingsActivity::class.java).setup().get()
        // A 480×4000 layout makes sure the "Notification dots" row has a view.
        settings.list.measure(0, 0); settings.list.layout(0, 0, 480, 4000)
        (0 until settings.list.childCount).map { settings.list.getChildAt(it) }
            .first { it.findViewById<TextView>(android.R.id.title).text == "Notification dots" }.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Accepts the dialog that the row opens.
        settings.findViewById<View>(R.id.dialog_positive_button).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Without the listener's access, its settings open; there the user grants it and the system connects the listener.
        assertEquals("android.settings.NOTIFICATION_LISTENER_DETAIL_SETTINGS", shadowOf(app).nextStartedActivity.action)
        val home = start()
        // Lays the home list out and returns the first app row's label, which includes the dot
        // count.
        fun row(): String { home.homePage.list.measure(0, 0); home.homePage.list.layout(0, 0, 1000, 5000); return home.findViewById<TextView>(R.id.home_app_label).text.toString() }
        val listener = ComponentName(app, dralalio.launcher.notification.NotificationListener::class.java)
        // Enters the listener's flattened component into the secure setting that lists granted
        // notification listeners.
        android.provider.Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", listener.flattenToString())
        // The service is created and connected by hand, standing in for the system binding it.
        val service = Robolectric.buildService(dralalio.launcher.notification.NotificationListener::class.java).create().get()
        service.onListenerConnected()
        // Two notifications from app.chat, ids 1 and 2. Each is added to the shadow's active list
        // before being posted to the listener.
        val posted = (1..2).map { id ->
            StatusBarNotification("app.chat", "app.chat", id, null, 0, 0, 0,
                Notification.Builder(app, "c").setContentTitle("m$id").setSmallIcon(android.R.drawable.ic_dialog_info).build(),
                Process.myUserHandle(), System.currentTimeMillis()).also { shadowOf(service).addActiveNotification(it); service.onNotificationPosted(it) }
        }
        // Moves the looper clock 300 ms so delayed updates reach the row.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        // The count 2 follows the label after a bullet.
        assertEquals("Chat • 2", row())
        posted.forEach { service.onNotificationRemoved(it) }
        // Both notifications are gone, so the row drops its count.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        assertEquals("Chat", row())
    }

    @Test
    fun launcherButtonTapOpensSearch() {
        val activity = start()
        activity.findViewById<View>(R.id.home_fab).performClick()
        // A tap, unlike the upward swipe, starts a web search.
        assertEquals(Intent.ACTION_WEB_SEARCH, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun anActiveMediaSessionShowsTheNowPlayingCard() {
        val activity = start()
        val app = activity.application
        // A controller over a new session, with the title set on its shadow metadata.
        val controller = MediaController(app, MediaSession(app, "player").sessionToken)
        shadowOf(controller).setMetadata(MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE, "Song").build())
        val notification = Notification.Builder(app, "media").setSmallIcon(android.R.drawable.ic_media_play).build()
        // The notification is posted as the launcher's own package.
        val sbn = StatusBarNotification(app.packageName, app.packageName, 1, null, 0, 0, 0, notification,
            Process.myUserHandle(), System.currentTimeMillis())
        // The notification listener's media monitor hands the session to the dots manager, which tells the home page.
        val monitor = KoinJavaComponent.get<MediaTrackerContract>(MediaTrackerContract::class.java) as MediaSessionMonitor.Listener
        // The monitor is invoked directly with the data that a session change would carry.
        monitor.invoke(MediaSessionMonitor.MediaData(controller, 1, Notification2(sbn)))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Song", activity.findViewById<TextView>(R.id.media_title).text.toString())
        // Another player's session takes the card over.
        val other = MediaController(app, MediaSession(app, "other").sessionToken)
        shadowOf(other).setMetadata(MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE, "Other").build())
        monitor.invoke(MediaSessionMonitor.MediaData(other, 2, Notification2(sbn)))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Other", activity.findViewById<TextView>(R.id.media_title).text.toString())
        // A page that is cancelled lets go of the card's session and of what it listened to.
        val fragment = activity.homePage.fragment
        val card = fragment.widgetHolder!!
        fragment.cancel()
        // Cancelling unregisters the card's controller callbacks, stops observing its media data,
        // and removes the page from the pending-items host's listeners.
        assertEquals(emptyList<Any>(), shadowOf(other).callbacks)
        assertFalse(card.mediaData.liveData().hasObservers())
        assertFalse(fragment in fragment.pendingItemsHost.listeners)
        // A later session update after cancel leaves the same holder in place, so a cancelled page
        // does not rebuild its card.
        monitor.invoke(MediaSessionMonitor.MediaData(controller, 3, Notification2(sbn)))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(fragment.widgetHolder === card)
    }

    @After
    fun disconnectTheListener() {
        // Both static fields outlive a test, so they are cleared after each one.
        NotificationListener.listener = null
        NotificationListener.dotsManager = null
    }

    /** A player with an active session and its notification, as the connected notification listener finds them: its card shows. */
    private fun play(activity: HomeActivity): NotificationListener {
        val app = activity.application
        val controller = MediaController(app, MediaSession(app, "player").sessionToken)
        // The controller and the notification both belong to com.music. It is added to the session
        // manager before the listener connects, so the listener finds the session and the
        // notification together.
        shadowOf(controller).setPackageName("com.music")
        shadowOf(controller).setMetadata(MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE, "Song").build())
        shadowOf(app.getSystemService(MediaSessionManager::class.java)).addController(controller)
        val service = Robolectric.buildService(NotificationListener::class.java).create().get()
        val notification = Notification.Builder(app, "media").setSmallIcon(android.R.drawable.ic_media_play).build()
        shadowOf(service).addActiveNotification(StatusBarNotification("com.music", "com.music", 1, null, 0, 0, 0, notification,
            Process.myUserHandle(), System.currentTimeMillis()))
        service.onListenerConnected()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Song", activity.findViewById<TextView>(R.id.media_title).text.toString())
        return service
    }

    @Test
    fun aLongPressOnTheNowPlayingCardAsksForItsPageToShow() {
        val activity = start()
        play(activity)
        assertTrue(activity.findViewById<View>(R.id.media_title).performLongClick())
        val page = KoinJavaComponent.get<PackageIdentifier>(PackageIdentifier::class.java)
        val queued = KoinJavaComponent.get<SessionRepository>(SessionRepository::class.java).getController(page).actionQueue.pending
        // single() fails unless exactly one action is queued for the page, and that show request
        // must not animate.
        assertFalse((queued.single() as ShowAction).animate)
    }

    @Test
    fun aSwipeOnTheNowPlayingCardDismissesItsNotificationAndTheCardGoes() {
        val activity = start()
        val service = play(activity)
        val posted = service.activeNotifications.single()
        val list = activity.homePage.list
        // Climbs the parents from the title to the view directly under the list, which is the
        // card's row. Its top gives the swipe's y.
        val card = generateSequence(activity.findViewById<View>(R.id.media_title)) { it.parent as? View }.first { it.parent === list }
        // Touch i happens at 20·i ms and x 10 + 60·i, 10 px below the card's top. Over i 0..10
        // this moves from x 10 to 610 in 200 ms, a rightward swipe.
        fun touch(action: Int, i: Int) = list.dispatchTouchEvent(MotionEvent.obtain(0, i * 20L, action, 10f + i * 60, card.top + 10f, 0))
        touch(MotionEvent.ACTION_DOWN, 0)
        for (i in 1..10) touch(MotionEvent.ACTION_MOVE, i)
        touch(MotionEvent.ACTION_UP, 10)
        // Runs a second of delayed work after the swipe.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // The swipe cancelled the notification, leaving none active.
        assertEquals(0, service.activeNotifications.size)
        // The system then tells the listener that the notification went.
        service.onNotificationRemoved(posted)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Only the removal callback takes the media item and its view off the page.
        assertTrue(activity.homePage.fragment.items.none { it is MediaControlHolder })
        assertEquals(null, activity.findViewById<View>(R.id.media_title))
    }

    @Test
    fun theExpandedAgendaShowsTheDaysEventTilesAndATileOpensItsEvent() {
        val activity = start()
        activity.findViewById<View>(R.id.agenda_container).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val title = activity.findViewById<TextView>(R.id.tile_title)
        assertEquals("Dentist", title.text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.tile_subtitle).text.endsWith("Clinic"))
        (title.parent.parent as View).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The tile opens its event's calendar URI, whose id is 42.
        assertEquals("content://com.android.calendar/events/42", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun aLongPressOnTheExpandedAgendaCollapsesIt() {
        val activity = start()
        activity.findViewById<View>(R.id.agenda_container).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.calendar_tiles).visibility)
        assertTrue(activity.findViewById<View>(R.id.agenda_container).performLongClick())
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Collapsing clears the host's expanded flag and hides the tiles.
        assertFalse(activity.homePage.fragment.hostProvider.expanded)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.calendar_tiles).visibility)
    }

    @Test
    fun aWidgetPutInTheSlotShowsTakesTheClocksPlaceAndGoesWhenRemoved() {
        val activity = start()
        // A widget provider named a.Clock in the launcher's own package, labelled "Clock".
        val info = AppWidgetProviderInfo().apply {
            provider = ComponentName(activity, "a.Clock")
            providerInfo = ActivityInfo().apply {
                packageName = activity.packageName; name = "a.Clock"; applicationInfo = activity.applicationInfo; nonLocalizedLabel = "Clock"
            }
        }
        // The installed provider and the binding permission let bindWidget succeed without a
        // prompt.
        shadowOf(AppWidgetManager.getInstance(activity)).apply { addInstalledProvider(info); setAllowedToBindAppWidgets(true) }
        val manager = KoinJavaComponent.get<WidgetManager>(WidgetManager::class.java)
        // bindWidget suspends, so runBlocking waits for the bound widget. The payload comes from
        // the Koin container.
        val tile = runBlocking { WidgetManager.bindWidget(manager, info, KoinJavaComponent.get(DataHost.Payload::class.java)) }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val page = activity.homePage.fragment
        // Before the swap, the pending widget in the slot has height 0.
        assertEquals(0, (page.items.single { it is PendingWidget } as PendingWidget).height)
        // The widget's prompt to show it in place of the clock, answered yes.
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        putBoolean(prefs, "dralalio.launcher.key.SWAP_CLOCK_WITH_WIDGET", true)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(page.lastState!!.showTitle)
        // Swapped in, the widget hides the title and takes the glance height.
        assertEquals(page.layout.glanceHeight(), (page.items.single { it is PendingWidget } as PendingWidget).height)
        manager.deleteWidget(tile)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(page.items.none { it is PendingWidget })
        // Deleting the widget removes it, writes the swap preference back to false (the default
        // read here is true) and brings the title back.
        assertFalse(prefs.getBoolean("dralalio.launcher.key.SWAP_CLOCK_WITH_WIDGET", true))
        assertTrue(page.lastState!!.showTitle)
    }

    @Test
    fun theLauncherButtonsAreaIsKeptFromTheBackGesture() {
        val activity = start()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val fab = activity.findViewById<View>(R.id.home_fab)
        // A single exclusion rect equal to the button's left, top, right and bottom, which are
        // relative to the button's parent.
        assertEquals(listOf(android.graphics.Rect(fab.left, fab.top, fab.right, fab.bottom)),
            activity.findViewById<View>(R.id.gesture_exclude).systemGestureExclusionRects)
    }

    @Test
    fun theHeaderIsAsTallAsTheFavouritesTopPaddingWhichKeepsItsRowsMinimum() {
        val activity = start()
        val dims = KoinJavaComponent.get<DialogFactory>(DialogFactory::class.java)
        val page = activity.homePage.fragment
        assertTrue(dims.topPadding > 0)
        // The header's height follows the favourites top padding.
        assertEquals(dims.topPadding, page.lastState!!.height)
        // A padding set below the clock and calendar rows' minimum is stored, and clamped up at the next layout.
        dims.topPadding = dims.topPaddingDefault / 4
        // The low value is stored and the height follows it before any layout.
        assertEquals(dims.topPadding, page.lastState!!.height)
        // Reporting the screen height triggers the clamp, which raises the padding to the minimum
        // dimension resource.
        dims.onHeightChanged(dims.screenHeight)
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.favorites_top_padding_min_default), dims.topPadding)
        assertEquals(dims.topPadding, page.lastState!!.height)
    }
}
