package app.core

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.preference.PreferenceManager
import dralalio.launcher.R
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.settings.SettingsActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The icon pack row in the settings: its chooser lists the packs, applies the one picked or the default icons; the dots pack needs Pro. */
@RunWith(RobolectricTestRunner::class)
class IconPackChooserTest {
    /**
     * Depth-first search for the first TextView whose text ends with [text]; null when none does.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.endsWith(text) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun SettingsActivity.tap(text: String) {
        // Polls up to 250 times at 20 ms, about 5 s, then clicks; if the text never shows, the !!
        // fails the test there.
        repeat(250) { if (find(window.decorView, text) == null) { Thread.sleep(20); shadowOf(mainLooper).idle() } }
        find(window.decorView, text)!!.performClick()
        shadowOf(mainLooper).idle()
    }

    /** Settings > Icon pack > Change icon pack, then [choice] (no app has an icon of the pack to preview). */
    private fun SettingsActivity.pick(choice: String, done: () -> Boolean) {
        var row = find(window.decorView, "Icon pack")!!
        // Climbs to the RecyclerView's direct child, the row that takes the click.
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        tap("Change icon pack")
        tap(choice)
        // Waits up to about 5 s for [done]; it does not fail by itself, the caller's assertions
        // do.
        repeat(250) { if (!done()) { Thread.sleep(20); shadowOf(mainLooper).idle() } }
    }

    @Test
    fun aPickedPackIsAppliedAndTheDotsPackWaitsForPro() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        IconPackFixture.install(settings.application)
        val manager = GlobalContext.get().get<IconPackManager>()
        settings.pick("Green Pack") { manager.getPackLabel() == "Green Pack" }
        assertEquals("Green Pack", manager.getPackLabel())
        // A blank background and flags 0: the icon comes from the pack alone.
        val icon = IconRegistry.getIconProvider()!!.getIcon(settings, ColorDrawable(0), ComponentKey(IconPackFixture.APP, null), 0)
        assertTrue(icon is GradientDrawable)

        // The Pro offer starts with its badge. The purchase stand-in answers unpaid: the Pro offer shows and the pack stays.
        PreferenceManager.getDefaultSharedPreferences(settings).edit().putInt("dralalio.launcher.key.ICON_SIZE_PERCENTAGE", 150).apply()
        // The offer cycles the stored apps: an installed one, read in as the model reloads the apps.
        SearchSuggestionsFetchTest.installAppPackages(settings, "Clock")
        // Reloads the apps so the installed Clock is read in before the offer shows.
        GlobalContext.get().get<LauncherModel>().reset()
        settings.pick("Dots") { find(settings.window.decorView, "The dots icon pack comes with Pro.") != null }
        // The offer (its title after the dots pack's tinted icon) shows the apps as the dots pack draws them, at the icon
        // size setting (150 % of 48 px).
        fun image() = settings.findViewById<ImageView>(R.id.icon_image_view)?.drawable
        repeat(100) { if (image() == null) { Thread.sleep(20); shadowOf(settings.mainLooper).idleFor(Duration.ofMillis(50)) } }
        assertEquals(72, (image() as AppIcon).bitmap.width)
        assertNotNull(find(settings.window.decorView, "The dots icon pack comes with Pro."))
        // Without Pro the Green Pack stays applied.
        assertEquals("Green Pack", manager.getPackLabel())

        settings.pick("Default") { manager.getPackLabel() == "Default" }
        assertEquals("Default", manager.getPackLabel())
        // The default icons leave no provider registered.
        assertNull(IconRegistry.getIconProvider())
    }

    @Test
    fun theDotsPackKeptWithoutProOffersProOrTheChooserWhichFindsPacksInTheStore() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        IconPackFixture.install(settings.application)
        val manager = GlobalContext.get().get<IconPackManager>()
        // Applies the dots pack directly, without the chooser, so the test starts from a kept pack
        // without Pro.
        manager.setIconPack(IconPackEntry(IconAssistant.DOTS, "Dots", 0))
        var row = find(settings.window.decorView, "Icon pack")!!
        while (row.parent !is RecyclerView) row = row.parent as View
        row.performClick()
        settings.tap("Change icon pack")
        // The applied dots pack needs Pro, which the store stand-in answers unpaid: Pro, or another pack.
        settings.tap("The dots icon pack comes with Pro.")
        assertNotNull(find(settings.window.decorView, "Get Pro"))
        // Declining Pro leads back to the chooser.
        settings.findViewById<View>(R.id.dialog_negative_button).performClick()
        // The chooser; its button searches the store for icon packs.
        settings.tap("Find icon packs")
        assertEquals("market://search?q=Icon%20pack&c=apps", shadowOf(settings).nextStartedActivity.dataString)
    }
}
