package app.core

import android.widget.SeekBar

/** Hands each position the user drags to to [onChange] (save false), and the final one when the drag ends (save true). */
class SeekBarChangeAdapter(private val onChange: (progressValue: Int, save: Boolean) -> Unit) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Changes made in code are skipped, so setting progress does not call onChange.
        if (fromUser) onChange(progress, false)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    /**
     * Saves on release even when the position did not change.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) = onChange(seekBar.progress, true)
}
