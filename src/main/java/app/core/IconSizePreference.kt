/*
 * Shows a seek-bar preference for icon size. readValue validates the bounds and loads the stored
 * integer into currentValue, which bindView then reads. bindView restyles the row, reuses or
 * inflates the seek bar and its value label, and maps progress steps to values. While dragging,
 * each change previews the size through the host's controller and writes it at once. The final
 * save writes currentValue under the preference key.
 */
package app.core

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.edit

import dralalio.launcher.R
import de.Maxr1998.modernpreferences.PreferencesAdapter
import de.Maxr1998.modernpreferences.views.ModernSeekBar

class IconSizePreference : BasePreference("dralalio.launcher.key.ICON_SIZE_PERCENTAGE") {
    var minValue = 0
    var maxValue = 0
    var step = 1
    var formatter: (progressValue: Int) -> String = Formatters.percent
    var defaultValue: Int? = null

    var currentValue = 0

    override fun readValue() {
        check(minValue <= maxValue) { "Minimum value can't be greater than maximum!" }
        check(defaultValue?.let { it in minValue..maxValue } ?: true) { "Default value must be in between min and max!" }
        // Falls back to defaultValue, then minValue, both when the key is missing and when prefs
        // is null. For example, min 50 with no default and nothing stored gives 50. A stored value
        // is not range-checked.
        currentValue = prefs?.getInt(key, defaultValue ?: minValue) ?: defaultValue ?: minValue
    }

    override fun bindView(holder: PreferencesAdapter.ViewHolder) {
        super.bindView(holder)
        val v = holder.itemView as ViewGroup

        v.background = null
        v.clipChildren = false

        holder.iconFrame.layoutParams = (holder.iconFrame.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            bottomMargin = (40f * v.resources.displayMetrics.density).toInt()
        }
        holder.title.layoutParams = (holder.title.layoutParams as ConstraintLayout.LayoutParams)
            .apply { goneBottomMargin = 0 }
        holder.summary?.layoutParams = (holder.summary!!.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomMargin = 0
        }

        // Widget
        val seekBar: ModernSeekBar = (holder.widget as Space).let { stub ->
            stub.tag as? ModernSeekBar
                ?: LayoutInflater.from(stub.context)
                    .inflate(R.layout.map_preference_widget_seekbar, v)
                    .findViewById(android.R.id.progress)
        }
        // The seek bar's tag holds the label found on an earlier bind. A first bind looks the
        // label up by id in the row instead.
        val valueText: TextView = (seekBar.tag as? TextView ?: v.findViewById(R.id.progress_text))

        // Converts a value into a step count above minValue. For example, min 50, step 10 and
        // value 80 give 3. Integer division drops any remainder.
        fun delta(value: Int) = (value - minValue) / step

        seekBar.apply {
            isEnabled = enabled
            max = delta(maxValue)
            progress = delta(currentValue)
            hasTickMarks = false
            defaultValue?.let { default = delta(it) }
            // save: store the current value; otherwise apply the new value right away
            setOnSeekBarChangeListener(SeekBarChangeAdapter { progressValue, save ->
                if (save) {
                    prefs?.edit { putInt(key, currentValue) }
                } else {
                    // Inverts delta: progress 3 with step 10 and min 50 gives 80.
                    val iconValue = step * progressValue + minValue
                    // When host is set, it must be a SettingsIconSizeHost or this cast throws
                    // ClassCastException.
                    host?.let {
                        (it as SettingsIconSizeHost).controller.previewUpdater.update(holder.itemView)
                        it.controller.iconConfigListener.onIconConfigChanged(it.controller.iconConfig)
                        // The controller's flag limits the analytics event to the first change
                        // seen while the flag is false, not one event per drag step.
                        if (!it.controller.iconSizeChangeLogged) {
                            AnalyticsTracker.track(it.controller.context, "icon_size_changed")
                            it.controller.iconSizeChangeLogged = true
                        }
                        // Writes each intermediate value to the controller's own preferences right
                        // away, separately from the save branch, which writes to prefs.
                        it.controller.sharedPreferences.edit().putInt("dralalio.launcher.key.ICON_SIZE_PERCENTAGE", iconValue).apply()
                    }
                    currentValue = iconValue
                    valueText.text = formatter(currentValue)
                }
            })
            holder.widget?.tag = this
        }

        valueText.apply {
            isEnabled = enabled
            text = formatter(currentValue)
        }
        seekBar.tag = valueText
    }

    override val layoutResource: Int
        get() = R.layout.map_preference_widget_seekbar_stub


    var host: IconSizeHost? = null

    interface IconSizeHost {
    }
}
