package app.core

import android.content.Context
import android.view.View
import android.widget.TextView
import dralalio.launcher.R

/** A tutorial card on the home page: a text with an icon; its button dismisses it. */
class TutorialCard(
    @JvmField val params: Params,
    @JvmField val textRes: Int,
    @JvmField val iconRes: Int,
    @JvmField val onDismiss: (TutorialCard, View) -> Unit,
) : BaseViewHolder(10) {
    /**
     * Read once from the pending tutorial, when the card is built.
     */
    @JvmField val tutorialType: TutorialType = params.pending.type

    class Params(@JvmField val context: Context, @JvmField val pending: PendingTutorial, @JvmField val binder: WidgetBinder)

    override fun bindView(holder: ItemHolder) {
        val text = holder.view.findViewById<TextView>(R.id.tutorial_text)
        text.setText(textRes)
        text.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0)
        // The row may have shown a promotion card's button before.
        holder.view.findViewById<TextView>(R.id.tutorial_dismiss).setText(R.string.tutorial_dismiss)
    }

    override fun onAttached(handler: ActionHandler?, holder: ItemHolder, view: View) {
        // Only the dismiss button acts; taps on other views do nothing.
        if (view.id == R.id.tutorial_dismiss) {
            // The caller's callback runs before the pending tutorial is dismissed.
            onDismiss(this, view)
            params.pending.dismiss()
        }
    }

    override fun toString() = "Thsi($tutorialType)"
}

/** A tutorial card with the given text and icon. */
fun WidgetBinder.createCard(params: TutorialCard.Params, textRes: Int, iconRes: Int, onDismiss: (TutorialCard, View) -> Unit) =
    TutorialCard(params, textRes, iconRes, onDismiss)

/** An integration's promotion card ([Navigator.showPromotion]) in a tutorial card's row: its title with its icon; its button runs its action. */
class PromotionCard(@JvmField val type: PromotionType, @JvmField val card: Widget) : BaseViewHolder(10) {
    // Promotions sort by the order of their types, counting from 1.
    override fun sortOrder() = type.ordinal + 1

    override fun bindView(holder: ItemHolder) {
        val text = holder.view.findViewById<TextView>(R.id.tutorial_text)
        text.text = card.title
        text.setCompoundDrawablesRelativeWithIntrinsicBounds(card.iconRes, 0, 0, 0)
        // Sets the button's text, replacing any dismiss label a tutorial card left in this row.
        holder.view.findViewById<TextView>(R.id.tutorial_dismiss).text = card.buttonText
    }

    override fun onAttached(handler: ActionHandler?, holder: ItemHolder, view: View) {
        // The button runs the promotion's own action; nothing is dismissed here.
        if (view.id == R.id.tutorial_dismiss) card.onClick.invoke(card, view)
    }
}
