/*
 * Tests open SettingsActivity and click its Community row, optionally after writing config
 * defaults into LocalConfigStore. rows lays out the current list and reads each row's title, taken
 * from the row itself when it is a TextView, otherwise from its android.R.id.title child. clickRow
 * clicks the first row whose title matches exactly. page polls until a page loaded off the main
 * thread shows its last row.
 */
package dralalio.launcher.settings

import android.content.Intent
import android.widget.TextView
import app.core.ConfigStore
import app.core.LocalConfigStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The community screen and its credits page, opened from the settings as a user opens them. */
@RunWith(RobolectricTestRunner::class)
class CommunityScreenTest {
    private fun open(config: Map<String, String> = emptyMap()): SettingsActivity {
        (GlobalContext.get().get<ConfigStore>() as LocalConfigStore).defaults.putAll(config)
        // The config goes in before setup, so the screens built afterwards read it.
        return Robolectric.buildActivity(SettingsActivity::class.java).setup().get().also { it.clickRow("Community") }
    }

    private fun SettingsActivity.rows(): List<String> {
        // Idles the main looper so pending row updates are applied, then lays out list by hand at
        // 480 x 4000 px so the rows exist as children. Rows below 4000 px are not returned.
        shadowOf(mainLooper).idle()
        list.measure(0, 0)
        list.layout(0, 0, 480, 4000)
        return (0 until list.childCount).map { i ->
            val row = list.getChildAt(i)
            ((row as? TextView) ?: row.findViewById(android.R.id.title)).text.toString()
        }
    }

    private fun SettingsActivity.clickRow(title: String) {
        // rows() is called for its layout side effect, so that children are bound before the
        // search; first throws if no row has the title.
        rows()
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { ((it as? TextView) ?: it.findViewById(android.R.id.title)).text == title }.performClick()
        shadowOf(mainLooper).idle()
    }

    /** The rows of the page opened last, once its load (off the main thread) has shown them. */
    private fun SettingsActivity.page(lastRow: String): List<String> {
        // Up to 100 tries, 20 ms apart, so about 2 s. endsWith is used because the last row can
        // start with a symbol before its text. On timeout the current rows are returned and the
        // caller's assertion fails.
        repeat(100) {
            val rows = rows()
            if (rows.any { it.endsWith(lastRow) }) return rows
            Thread.sleep(20)
        }
        return rows()
    }

    @Test
    fun communityRowsOpenTheirLinksAndTheCreditsPageListsThePeople() {
        val settings = open()
        assertEquals(listOf("Discord", "Twitter", "Medium", "Telegram group", "Reddit", "Share the launcher", "Rate the launcher",
            "Contact us", "Help translate", "Credits", "Press kit"), settings.rows())
        settings.clickRow("Discord")
        val opened = shadowOf(settings.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://discord.example/launcher", opened.dataString)

        settings.clickRow("Credits")
        // The credits page has an empty first row, headings each followed by names, and a blank "
        // " row before the closing line.
        assertEquals(listOf("", "Credits", "Creator", "The developer 🅱️", "Special thanks", "You ✨", " ", "🇩🇪 Made in Germany"), settings.page("Made in Germany"))
    }

    @Test
    fun anExplicitFalseHidesTheRateRowAndCreditNamesSplitAtTheirFirstSemicolon() {
        // An explicit false removes only the rate row. "Ann;🎨;x" is split at its first semicolon
        // only, into Ann and 🎨;x, and shown as "Ann 🎨;x" under Translators. No co-developers value
        // is set, so that heading must be absent.
        val settings = open(mapOf("show_rate_button" to "false", "credits_translators" to "Ann;🎨;x"))
        assertFalse(settings.rows().contains("Rate the launcher"))
        assertTrue(settings.rows().contains("Contact us"))
        settings.clickRow("Credits")
        val rows = settings.page("Made in Germany")
        assertEquals(listOf("Translators", "Ann 🎨;x"), rows.subList(rows.indexOf("Translators"), rows.indexOf("Translators") + 2))
        assertFalse(rows.contains("Co-developers"))
    }
}
