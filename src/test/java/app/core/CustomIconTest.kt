/*
 * Tests how a per-app custom icon taken from an icon pack interacts with applying a pack and with
 * the icon picker. Setup installs a "Clock" app and a fixture icon pack, starts the home activity
 * and takes the model's single AppItem. The stored "star" icon draws as a ColorDrawable and the
 * other icons here as GradientDrawables, so the tests tell which icon is in use by the drawable's
 * type. Packs are applied through the settings screens by tapping views found by their text. The
 * looper is idled between taps because each dialog appears only after the previous tap.
 */
package app.core

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.settings.SettingsActivity
import dralalio.launcher.R
import org.junit.Assert.assertEquals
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

/** An app's custom icon: applying a pack that has an icon for it asks whether the pack's icon replaces it. */
@RunWith(RobolectricTestRunner::class)
class CustomIconTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var clock: AppItem
    private lateinit var home: org.robolectric.android.controller.ActivityController<dralalio.launcher.ui.HomeActivity>

    /**
     * Depth-first search that returns the first TextView, in child order, whose text ends with the
     * given string, or null if there is none. For example, "Apply" matches the button but not
     * "Apply the icon pack's icon?".
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.endsWith(text) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Makes up to 100 passes, each sleeping 20 ms and running the activity's looper while the
     * condition is false, which gives about two seconds. It never fails by itself, so the
     * following assert or !! reports a timeout.
     */
    private fun idle(activity: android.app.Activity, until: () -> Boolean) {
        repeat(100) { if (!until()) { Thread.sleep(20); shadowOf(activity.mainLooper).idle() } }
    }

    @Before
    fun setUp() {
        SearchSuggestionsFetchTest.installApps(app, "Clock")
        IconPackFixture.install(app)
        // Adds a PackageInfo for app.clock whose ApplicationInfo carries the same package name.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "app.clock"
            applicationInfo = ApplicationInfo().also { it.packageName = packageName }
        })
        home = Robolectric.buildActivity(dralalio.launcher.ui.HomeActivity::class.java).setup()
        val koin = GlobalContext.get()
        SystemActionItem(1, "action", koin.get()).bindView(koin.get<ItemActionHandler>(), null, null, null)
        // single() throws unless the model holds exactly one AppItem, so setup also proves that
        // Clock is the only app.
        clock = koin.get<LauncherModel>().currentState().filterIsInstance<AppItem>().single()
    }

    @Test
    fun applyingAPackAsksWhetherItsIconReplacesTheCustomOne() {
        // The pack is read from its own package's resources. IconLoader then stores its "star"
        // icon as the custom icon for Clock's component.
        val pack = ChangelogConfig(app.createPackageContext(IconPackFixture.PACK, 0).resources, IconPackFixture.PACK)
        IconLoader(pack, "star").storeFor(app, clock.componentName)
        assertTrue(clock.createIcon(app) is ColorDrawable)

        val settings = applyGreenPack()
        idle(settings) { find(settings.window.decorView, "Apply the icon pack's icon?") != null }
        // The dialog's button is tapped. Confirming should both remove the stored icon and switch
        // to the pack's drawable.
        find(settings.window.decorView, "Apply")!!.performClick()
        shadowOf(settings.mainLooper).idle()
        assertNull(IconLoader.stored(app, clock.componentName))
        assertTrue(clock.createIcon(app) is GradientDrawable)
    }

    /**
     * Stops the home activity, opens settings and climbs from the "Icon pack" title to the view
     * whose parent is the RecyclerView, which is the row itself. It then taps three labels in
     * turn.
     */
    private fun applyGreenPack(): SettingsActivity {
        home.pause().stop()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        var row = find(settings.window.decorView, "Icon pack")!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        // The order matters: each label appears only after the previous one has been tapped, so
        // every tap waits for its own text first.
        for (text in listOf("Change icon pack", "Green Pack", "Apply")) {
            idle(settings) { find(settings.window.decorView, text) != null }
            find(settings.window.decorView, text)!!.performClick()
        }
        return settings
    }

    @Test
    fun withTheIconAssistantOnApplyingAPackDropsTheCustomIconsNotKeptForIt() {
        val pack = ChangelogConfig(app.createPackageContext(IconPackFixture.PACK, 0).resources, IconPackFixture.PACK)
        IconLoader(pack, "star").storeFor(app, clock.componentName)
        // With the assistant enabled, applying the pack takes a different path: no question is
        // asked.
        GlobalContext.get().get<IconAssistant>().setEnabled(true)

        val settings = applyGreenPack()
        // No dialog is expected here, so the wait is for the stored icon to disappear.
        idle(settings) { IconLoader.stored(app, clock.componentName) == null }
        shadowOf(settings.mainLooper).idle()
        // The stored apps were refreshed (IconAssignmentJob): nothing kept for the pack, so the custom icon went, unasked.
        assertNull(IconLoader.stored(app, clock.componentName))
        assertNull(find(settings.window.decorView, "Apply the icon pack's icon?"))
        assertTrue(clock.createIcon(app) is GradientDrawable)
    }

    @Test
    fun theIconPickedForAnAppIsItsIconUntilItsOwnIsPicked() {
        val koin = GlobalContext.get()
        // Makes the last installed pack current so that the picker lists that pack's icons after
        // the app's own.
        koin.get<IconPackManager>().setIconPack(koin.get<IconPackRepository>().loadInstalledIconPacks().last())
        val activity = home.get()
        shadowOf(activity.mainLooper).idle()
        // Finds the RecyclerView whose adapter is an IconPickerAdapter anywhere under the decor
        // view. It returns null once the picker has closed, which the asserts use.
        fun picker(): RecyclerView? {
            fun walk(v: View): RecyclerView? = if (v is RecyclerView && v.adapter is IconPickerAdapter) v
                else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
            return walk(activity.window.decorView)
        }
        // As a user opens it: long-press the app row, "Edit Clock" in its popup, the details dialog's icon, "Edit icon".
        fun open(): RecyclerView {
            activity.findViewById<View>(R.id.home_app_label).performLongClick()
            idle(activity) { find(activity.window.decorView, "Edit Clock") != null }
            find(activity.window.decorView, "Edit Clock")!!.performClick()
            idle(activity) { activity.findViewById<View>(R.id.dialog_list_icon) != null }
            activity.findViewById<View>(R.id.dialog_list_icon).performClick()
            idle(activity) { find(activity.window.decorView, "Edit icon") != null }
            find(activity.window.decorView, "Edit icon")!!.performClick()
            // Waiting for all four rows avoids tapping before the adapter has bound them.
            idle(activity) { (picker()?.childCount ?: 0) == 4 }
            return picker()!!
        }
        // Its own icon, a divider, then the pack's clock and star; a long press names the icon.
        assertTrue(open().getChildAt(3).performLongClick())
        // The long press shows the icon's name in a toast.
        assertEquals("star", ShadowToast.getTextOfLatestToast())
        // Picking the star closes the picker and stores it, so Clock draws the ColorDrawable
        // again.
        picker()!!.getChildAt(3).performClick()
        shadowOf(activity.mainLooper).idle()
        assertNull(picker())
        assertTrue(clock.createIcon(app) is ColorDrawable)

        // Index 0 is the app's own icon. Picking it clears the stored icon rather than storing a
        // new one.
        open().getChildAt(0).performClick()
        shadowOf(activity.mainLooper).idle()
        assertNull(IconLoader.stored(app, clock.componentName))
        assertTrue(clock.createIcon(app) is GradientDrawable)
    }
}
