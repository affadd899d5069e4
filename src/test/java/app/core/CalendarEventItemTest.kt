/*
 * Checks the title and subtitle of CalendarEventItem for one event split across sections. event()
 * builds a "Trip" lasting one hour from time 0, and tile() wraps it for a given section index. The
 * test covers the start, middle and end sections, the all-day case, ordering, and the factory's
 * rejection of this event.
 */
package app.core

import dralalio.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A calendar tile's title and times for an event shown in several sections (days). */
@RunWith(RobolectricTestRunner::class)
class CalendarEventItemTest {
    private val context = RuntimeEnvironment.getApplication()
    private val formatter = TimeFormatter()
    private fun event(allDay: Boolean) = EventData(1, "Trip", 0, 3_600_000, allDay, 0, null, 2)
    private fun tile(section: Int, allDay: Boolean = false) = CalendarEventItem(context, formatter, event(allDay), 0, section)

    @Test
    fun theFirstSectionShowsTheStartTheLastTheEndAndAllDayNeither() {
        // Section 0 is numbered in the title as the first of three.
        assertEquals("Trip (1/3)", tile(0).title)
        assertTrue(tile(0).subtitle.toString().startsWith(formatter.formatTime(0) + " • "))
        // A middle section has no subtitle.
        assertNull(tile(1).subtitle)
        assertEquals(context.getString(R.string.calendar_event_until, formatter.formatTime(3_600_000)), tile(2).subtitle.toString())
        assertNull(tile(2, allDay = true).subtitle)
        // Tiles without a time sort first.
        assertTrue(tile(1) < tile(0))
        // The factory throws IllegalArgumentException for this timed event.
        assertThrows(IllegalArgumentException::class.java) { CalendarEventItem.Factory.create(context, formatter, event(false)) }
    }
}
