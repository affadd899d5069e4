/*
 * Builds the settings screen as a modern-preferences PreferenceScreen shown in a RecyclerView. The
 * community rows are appended after the launcher's own rows. Switch rows go through toggleRow,
 * which opens a dialog from the activity's dialog manager; its toggle buttons start from the
 * current value and pass the chosen value to the row's handler. When pages publishes items, the
 * list swaps in a PageAdapter. Back first closes a dialog, then leaves such a page, then steps out
 * of a nested preference screen, and only then exits.
 */
package dralalio.launcher.settings

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AnalyticsToggleAction
import app.core.AppSettings
import app.core.BaseViewHolder
import app.core.CommunityScreen
import app.core.CoroutineScope3
import app.core.Dependencies
import app.core.FeedRepository
import app.core.FeedSection
import app.core.ItemBuilder
import app.core.ItemHolder
import app.core.NotificationHsiManager
import app.core.PackageIdentifier
import app.core.ScreenDecorationsManager
import app.core.ScrollManager
import app.core.DialogPriority
import app.core.ReportPrefs
import app.core.setReportsEnabled
import app.core.SettingsController
import de.Maxr1998.modernpreferences.Preference
import de.Maxr1998.modernpreferences.PreferenceScreen
import de.Maxr1998.modernpreferences.PreferencesAdapter
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogBuilder2
import dralalio.launcher.dialog.ViewHost
import dralalio.launcher.notification.MediaTrackerContract
import dralalio.launcher.ui.LauncherTileState
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/** The launcher's settings: a list of rows; the switches open a dialog to turn them on or off. */
class SettingsActivity : LauncherTileState(), app.core.IconHost {
    /**
     * Injected lazily through Koin, so it is resolved the first time the reports row reads or sets
     * it.
     */
    private val reportPrefs: ReportPrefs by inject()
    lateinit var preferences: PreferencesAdapter
    lateinit var list: RecyclerView

    /** The pages opened over the settings (the credits page). */
    val pages = PackageIdentifier()

    /**
     * Both priority() and dialogPriority return SETTINGS. onBackPressed passes the latter to the
     * dialog manager.
     */
    override fun priority() = DialogPriority.SETTINGS

    override val dialogPriority: DialogPriority
        get() = DialogPriority.SETTINGS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.settings_title)
        val root = PreferenceScreen.Builder(this)
        // The analytics row reads its value from the default shared preferences under
        // ANALYTICS_KEY, off when unset. The chosen value goes to AnalyticsToggleAction.
        root.addPreferenceItem(toggleRow("KEY_ANALYTICS", R.string.pref_advanced_usage_analytics, {
            PreferenceManager.getDefaultSharedPreferences(this).getBoolean(ANALYTICS_KEY, false)
        }) { AnalyticsToggleAction(SettingsController(this)).invoke(it) })
        root.addPreferenceItem(toggleRow("KEY_REPORTS", R.string.share_error_and_usage_reports, { reportPrefs.reportsEnabled.get() }) {
            setReportsEnabled(reportPrefs, this, it)
        })
        // Icon size ranges from 50 to 150 in steps of 5, starting at 100. That gives (150 - 50) /
        // 5 + 1 = 21 positions.
        root.addPreferenceItem(app.core.IconSizePreference().apply { titleRes = R.string.pref_icon_size; minValue = 50; maxValue = 150; step = 5; defaultValue = 100 })
        root.addPreferenceItem(Preference("KEY_ICON_PACK").apply {
            titleRes = R.string.icon_pack_choose
            // Showing the icon pack settings is suspend work. It is launched in lifecycleScope, so
            // it is cancelled if the activity is destroyed.
            clickListener = Preference.OnClickListener { _, _ ->
                lifecycleScope.launch { get<app.core.TaskScope>().showIconPackSettings(this@SettingsActivity) }
                false
            }
        })
        // The wallpaper collection.
        root.addPreferenceItem(Preference("KEY_WALLPAPERS").apply {
            titleRes = R.string.wallpapers_title
            clickListener = Preference.OnClickListener { _, _ ->
                startActivity(Intent(this@SettingsActivity, dralalio.launcher.theming.wallpapers.WallpaperCollectionActivity::class.java)); false
            }
        })
        // The lock-screen action: its dialog turns it on (and opens the accessibility settings) or off.
        root.addPreferenceItem(Preference("KEY_LOCK_SCREEN").apply {
            titleRes = R.string.pref_lock_screen_implementation
            clickListener = Preference.OnClickListener { _, _ -> get<app.core.LaunchLock>().showEnableDialog(); false }
        })
        // The root workaround: a power key press through the shell in place of the accessibility service.
        root.addPreferenceItem(toggleRow("KEY_LOCK_SCREEN_WORKAROUND", R.string.pref_lock_screen_workaround, {
            PreferenceManager.getDefaultSharedPreferences(this).getBoolean(WORKAROUND_KEY, false)
        }) { get<app.core.LaunchLock>().toggleWorkaround() })
        // Sesame: its integration dialog turns it on or off.
        root.addPreferenceItem(Preference("KEY_SESAME").apply {
            titleRes = R.string.pref_sesame_integration
            // Each tap asks for the opposite of the current readiness: a ready integration is
            // turned off, a not-ready one on.
            clickListener = Preference.OnClickListener { _, _ -> get<app.core.SesameIntegration>().run { setEnabled(!isIntegrationReady) }; false }
        })
        // Notification dots on the home rows; turned on without the listener's access, its settings open.
        root.addPreferenceItem(toggleRow("KEY_NOTIFICATION_DOTS", R.string.pref_notification_dots, { get<MediaTrackerContract>().hasPendingUpdate() }) { enabled ->
            val dots = get<MediaTrackerContract>()
            dots.setDotsEnabled({ _, _ -> }, enabled)
            // This check runs after setDotsEnabled, so it sees the state after the change. Turning
            // dots off never opens the listener settings.
            if (enabled && !dots.isListening()) dots.openListenerSettings()
        })
        // An object scope that reuses the coroutine context of the CoroutineScope bound in Koin,
        // rather than this activity's lifecycleScope.
        val scope = object : CoroutineScope3 { override val coroutineContext = get<CoroutineScope>().coroutineContext }
        val pageParts = AppSettings().apply {
            configStore = get()
            appInfo = ItemBuilder()
            feedState = FeedSection.Payload(this@SettingsActivity, get(), lazyOf(pages), lazyOf(ScrollManager()), ScreenDecorationsManager(),
                FeedRepository(), get(), NotificationHsiManager { it }, scope)
        }
        // pages goes both to the feed payload and to the community screen. The observer below
        // reacts when its items change.
        CommunityScreen(Dependencies(this, get()), pageParts, get(), pages).buildScreen(this, root)
        // preferences is kept in a field so onBackPressed can tell whether a page adapter has
        // replaced it.
        preferences = PreferencesAdapter(root.build())
        list = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = preferences
        }
        setContentView(list)
        // A page opened from a row (the credits) shows its items in place of the rows.
        pages.items.observe(this) { items ->
            if (items.isNotEmpty()) list.adapter = PageAdapter(items)
        }
    }

    /** The rows of an opened page, each a line of text. */
    class PageAdapter(val items: List<BaseViewHolder>) : RecyclerView.Adapter<ItemHolder>() {
        override fun getItemCount() = items.size
        /**
         * Every row is a plain TextView in an ItemHolder, and the view type is ignored. Each item
         * binds its own holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemHolder(parent.context, TextView(parent.context), false)
        override fun onBindViewHolder(holder: ItemHolder, position: Int) = items[position].bindView(holder)
    }

    /** A row whose click opens a dialog with Enable/Disable buttons for the switch. */
    private fun toggleRow(key: String, titleRes: Int, enabled: () -> Boolean, onToggle: suspend ViewHost.(Boolean) -> Unit) =
        Preference(key).apply {
            // Written as this.titleRes because the parameter of the same name shadows the
            // property.
            this.titleRes = titleRes
            clickListener = Preference.OnClickListener { _, _ ->
                dialogManager.launchDialog(null) {
                    setMessageRes(titleRes)
                    // enabled() is called on each click, so the dialog starts from the value at
                    // that moment rather than the value when the row was built.
                    setToggleButtons(enabled(), {}, onToggle)
                }
                false
            }
        }

    @Deprecated("Back closes a dialog, then steps out of a sub-screen.")
    override fun onBackPressed() {
        // When the dialog manager reports it closed a dialog of this priority, the back press goes
        // no further.
        if (dialogManager.dismissDialog(null, true, dialogPriority)) return
        // A page adapter is swapped back for the preferences first. Otherwise goBack leaves a
        // nested screen, and only at the root does back close the activity.
        if (list.adapter !== preferences) list.adapter = preferences
        else if (!preferences.goBack()) super.onBackPressed()
    }

    /** The screen's dialogs go with it, as the home screen's do. */
    override fun onDestroy() {
        // Runs before super.onDestroy and tells the manager whether the activity is finishing.
        dialogManager.clearOnDestroy(this, isFinishing)
        super.onDestroy()
    }

    companion object {
        const val ANALYTICS_KEY = "dralalio.launcher.key.ADVANCED_USAGE_ANALYTICS_ENABLED"
        const val WORKAROUND_KEY = "dralalio.launcher.key.USE_LOCK_SCREEN_WORKAROUND"

        /** Opens the settings from [view], animating out of its bounds when there is one. */
        @JvmStatic
        fun open(context: Context, view: View?) {
            // NEW_TASK lets a context that is not an activity start the screen.
            val intent = Intent(context, SettingsActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // With a view, the reveal starts from the view's full bounds, 0,0 to width by height
            // in its own coordinates. Without one, options is null and the default animation
            // plays.
            val options = view?.let { ActivityOptions.makeClipRevealAnimation(it, 0, 0, it.width, it.height).toBundle() }
            context.startActivity(intent, options)
        }

        /**
         * start is another name for open, so both lead to the same intent and animation.
         */
        @JvmStatic
        fun start(context: Context, view: View?) = open(context, view)
    }
}
