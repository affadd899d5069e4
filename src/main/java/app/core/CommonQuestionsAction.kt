package app.core

import android.view.View

/** The Pro screen's "common questions" button: opens the help pages. */
class CommonQuestionsAction(val itemFactory: PurchaseItemFactory) : (View) -> Unit {
    /**
     * Opens with the item factory's context, not the clicked view's.
     */
    override fun invoke(view: View) = TextAppender.openUrl(itemFactory.context, "https://help.app.example")
}
