/*
 * Runs ApplyIconPackActivity end to end under Robolectric with the app's Koin graph. setUp
 * installs two app packages and a fixture icon pack, starts HomeActivity until LauncherModel lists
 * both apps, and keeps the Clock item. Each test starts the activity with a pack's package name,
 * then finds and taps views by their visible text. It then checks the pack chosen in
 * IconPackManager, the icons, the dialogs and whether the activity finished. Because the results
 * arrive through the main looper, the helpers poll with short sleeps and looper idles instead of
 * asserting at once.
 */
package dralalio.launcher.icon

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.AppItem
import app.core.BillingHolder
import app.core.ChangelogConfig
import app.core.IconAssistant
import app.core.IconLoader
import app.core.IconPackFixture
import app.core.IconPackManager
import app.core.LauncherModel
import app.core.PurchaseManager
import app.core.SearchSuggestionsFetchTest
import app.core.ViewHost
import dralalio.launcher.icon.icon_pack.ApplyIconPackActivity
import dralalio.launcher.ui.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** An icon pack's app asks the launcher to apply it (ApplyIconPackActivity): its preview, the launcher's questions, the icons. */
@RunWith(RobolectricTestRunner::class)
class ApplyIconPackTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Clock as the launcher model loaded it; its createIcon shows which icon the launcher now
     * gives it.
     */
    private lateinit var clock: AppItem

    /** A paid order set here stays with the process's billing client (BillingHolder): the next test starts unpaid. */
    @After fun startUnpaid() { BillingHolder.instance = null }

    @Before
    fun setUp() {
        // The pack has an icon for Clock, none for Notes.
        SearchSuggestionsFetchTest.installAppPackages(app, "Clock", "Notes")
        IconPackFixture.install(app)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        var apps = emptyList<AppItem>()
        // Waits up to 100 rounds of 20 ms plus a looper idle, about two seconds, for both
        // installed apps to reach the model; if Clock never appears, first() below throws.
        repeat(100) {
            apps = GlobalContext.get().get<LauncherModel>().currentState().filterIsInstance<AppItem>()
            if (apps.size < 2) { Thread.sleep(20); shadowOf(home.get().mainLooper).idle() }
        }
        clock = apps.first { it.label == "Clock" }
        // The home activity is paused and stopped once the apps are loaded, before the activity
        // under test starts.
        home.pause().stop()
    }

    /**
     * Searches depth-first for the first TextView that is VISIBLE and whose text starts with the
     * given text, so a prefix matches a longer label. Only TextViews are checked for visibility;
     * the children of a hidden group are still searched.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.visibility == View.VISIBLE && view.text.toString().startsWith(text) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun shown(activity: Activity, text: String): View? {
        // Polls up to 250 times, 20 ms apart (about five seconds), idling the main looper between
        // tries; it returns null if the text never shows.
        repeat(250) { if (find(activity.window.decorView, text) == null) { Thread.sleep(20); shadowOf(activity.mainLooper).idle() } }
        return find(activity.window.decorView, text)
    }

    private fun tap(activity: Activity, text: String) {
        // Throws a NullPointerException if the text never appeared, which fails the test at the
        // missing step.
        shown(activity, text)!!.performClick()
        shadowOf(activity.mainLooper).idle()
    }

    /**
     * Launches the activity with the ACTION an icon pack app sends, naming the pack in
     * EXTRA_PACKAGE_NAME.
     */
    private fun start(pack: String) = Robolectric.buildActivity(ApplyIconPackActivity::class.java,
        Intent(ApplyIconPackActivity.ACTION).putExtra(Intent.EXTRA_PACKAGE_NAME, pack)).setup().get()

    /**
     * Read from Koin on every access rather than kept in a field.
     */
    private val manager get() = GlobalContext.get().get<IconPackManager>()

    @Test
    fun aPackAppliedFromItsAppGivesTheAppsItsIconsAndTellsOfThoseItHasNone() {
        val activity = start(IconPackFixture.PACK)
        assertTrue(shown(activity, "Green Pack") != null)
        tap(activity, "Apply")
        tap(activity, "Keep their own icons")
        // After that answer, the notice about the app without a pack icon is no longer on screen.
        assertTrue(find(activity.window.decorView, "The pack has no icon for 1 app.") == null)
        assertEquals(IconPackFixture.PACK, manager.getPackPackage())
        assertTrue(clock.createIcon(app) is GradientDrawable)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theAppsWithoutAnIconOfThePackAreListedToChooseOne() {
        val activity = start(IconPackFixture.PACK)
        tap(activity, "Apply")
        assertTrue(shown(activity, "The pack has no icon for 1 app.") != null)
        tap(activity, "Choose their icons")
        // Only apps that lack a pack icon are listed, so Clock is absent.
        assertTrue(find(activity.window.decorView, "Clock") == null)
        tap(activity, "Notes")
        // The custom icon picker: Notes' own icon, a divider, then the pack's two icons.
        fun picker(v: View): androidx.recyclerview.widget.RecyclerView? =
            if (v is androidx.recyclerview.widget.RecyclerView && v.adapter is app.core.IconPickerAdapter) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { picker(g.getChildAt(it)) } }
        // Polls up to 100 times, 20 ms apart, until at least four rows are attached; the next line
        // then requires exactly four.
        repeat(100) { if ((picker(activity.window.decorView)?.childCount ?: 0) < 4) { Thread.sleep(20); shadowOf(activity.mainLooper).idle() } }
        assertEquals(4, picker(activity.window.decorView)!!.childCount)
    }

    @Test
    fun theCustomIconsQuestionLeadsToTheIconAssistantWhichOnlyProTurnsOn() {
        val pack = ChangelogConfig(app.createPackageContext(IconPackFixture.PACK, 0).resources, IconPackFixture.PACK)
        // Stores a custom icon for Clock, taken from the pack's "star" drawable, so that applying
        // the pack raises the question about custom icons.
        IconLoader(pack, "star").storeFor(app, clock.componentName)
        val assistant = GlobalContext.get().get<IconAssistant>()
        fun openAssistant(): Activity {
            val activity = start(IconPackFixture.PACK)
            tap(activity, "Apply")
            tap(activity, "Icon assistant")
            assertTrue(shown(activity, "Restores your custom icons") != null)
            return activity
        }
        // Without Pro the assistant is offered with Pro; it stays off and the pack isn't applied.
        var activity = openAssistant()
        assertTrue(find(activity.window.decorView, "Get Pro") != null)
        tap(activity, "Keep disabled")
        assertFalse(assistant.isEnabled)
        assertNull(manager.getPackPackage())

        (GlobalContext.get().get<ViewHost>() as PurchaseManager).billing.setPaidForTest("GPA.7")
        activity = openAssistant()
        tap(activity, "Enable")
        assertTrue(assistant.isEnabled)
    }

    @Test
    fun anAppThatIsNoIconPackIsRefused() {
        val activity = start(IconPackFixture.APP)
        // The refusal is reported by a toast, which appears only after the looper runs.
        shadowOf(activity.mainLooper).idle()
        assertEquals("This icon pack can't be used.", ShadowToast.getTextOfLatestToast())
        assertNull(manager.getPackPackage())
        assertTrue(activity.isFinishing)
    }
}
