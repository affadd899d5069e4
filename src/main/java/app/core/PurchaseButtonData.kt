package app.core

import android.graphics.drawable.Drawable
import android.view.View
import dralalio.launcher.dialog.LauncherHost

/** The texts and action of a purchase button (a dialog button action), as the purchase manager gives them for a feature. */
data class PurchaseButtonData(
    val primaryText: CharSequence,
    val secondaryText: CharSequence?,
    val onClick: suspend LauncherHost.(View) -> Unit,
) {
    /**
     * The label is the primary text alone; the secondary text never becomes part of it.
     */
    val text: CharSequence
        get() = primaryText

    /** Purchase buttons show their text only. */
    val icon: Drawable?
        get() = null
}
