package app.core

import android.view.View

/** The texts and action of a purchase button, as the purchase manager gives them for a feature. */
data class PurchaseButtonData(
    val primaryText: CharSequence,
    val secondaryText: CharSequence?,
    val onClick: (View) -> Unit,
)
