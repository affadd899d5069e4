package app.core

import android.content.Context
import android.view.View
import kotlinx.coroutines.CoroutineScope

/** The font settings' panel: its state (3 once a font was changed) and its preview, drawn again on refresh. */
class FontSettingsPanel(@JvmField val context: Context, @JvmField val scope: CoroutineScope, private val preview: View) {
    private var state = 0

    fun currentState(): Int = state

    fun setState(state: Int) {
        this.state = state
    }

    fun refresh() {
        preview.requestLayout()
        preview.invalidate()
    }
}
