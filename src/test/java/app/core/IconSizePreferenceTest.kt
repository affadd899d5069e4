/*
 * Drives the icon-size row of the settings screen. It finds the row in the settings RecyclerView,
 * reads the starting value, then moves the seek bar and checks both the shown text and the stored
 * preference. A second test checks that IconSizePreference rejects a minimum above its maximum.
 */
package app.core

import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The icon size row in the settings: dragging its seek bar shows and stores the size. */
@RunWith(RobolectricTestRunner::class)
class IconSizePreferenceTest {
    @Test
    fun draggingTheSeekBarStoresTheIconSize() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The settings list is the first child of the content view.
        val list = settings.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        // Only rows already laid out are children of the RecyclerView, so the row must be visible
        // after setup.
        val row: View = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(android.R.id.title).text == "Icon size" }
        val seekBar = row.findViewById<SeekBar>(android.R.id.progress)
        val valueText = row.findViewById<TextView>(R.id.progress_text)
        assertEquals("100%", valueText.text.toString())
        // Progress 10 shows 100%, and progress 5 shows 75%. Both fit 5 % per step above 50: 50 +
        // 5×10 = 100 and 50 + 5×5 = 75.
        assertEquals(10, seekBar.progress)

        // Setting progress in code does not play a user drag, so the listener is called directly
        // with fromUser true and then stop-tracking.
        val listener = shadowOf(seekBar).onSeekBarChangeListener
        seekBar.progress = 5
        listener.onProgressChanged(seekBar, 5, true)
        listener.onStopTrackingTouch(seekBar)
        assertEquals("75%", valueText.text.toString())
        // The same value is stored as a plain percentage under the icon size key.
        assertEquals(75, PreferenceManager.getDefaultSharedPreferences(settings).getInt("dralalio.launcher.key.ICON_SIZE_PERCENTAGE", 0))
    }

    @Test(expected = IllegalStateException::class)
    fun aRangeWithMinimumAboveMaximumIsRejected() {
        // readValue throws IllegalStateException when minValue 10 exceeds maxValue 5.
        IconSizePreference().apply { minValue = 10; maxValue = 5 }.readValue()
    }
}
