package app.core

import android.view.View

/** The Pro screen's "all features" button: opens the page that lists them. */
class AllFeaturesAction(val itemFactory: PurchaseItemFactory) : (View) -> Unit {
    /**
     * The context comes from the item factory; the page address is fixed.
     */
    override fun invoke(view: View) = TextAppender.openUrl(itemFactory.context, "https://help.app.example/article/pro-features")
}
