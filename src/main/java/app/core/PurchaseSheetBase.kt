package app.core

import android.view.View
import android.view.ViewGroup
import dralalio.launcher.R
import dralalio.launcher.purchase.ui.PurchaseProActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** A Pro screen's body, shown in the activity's root view; it enters once shown. */
abstract class PurchaseSheetBase(val activity: PurchaseProActivity, layoutRes: Int) {
    /**
     * Inflated against the root so it gets its layout params, then added by hand. The activity
     * must already have R.id.root_view when this is constructed.
     */
    val rootView: View = activity.findViewById<ViewGroup>(R.id.root_view).let { root ->
        activity.layoutInflater.inflate(layoutRes, root, false).also { root.addView(it) }
    }
    val scope: CoroutineScope = MainScope()

    /** Starts the entrance. */
    fun enter() {
        // Returns at once; the entrance then runs on the main dispatcher in this sheet's scope.
        scope.launch { animateEntrance() }
    }

    /** Runs the entrance: the rows' layout animation. */
    open suspend fun animateEntrance() {
        playLayoutAnimation()
    }

    open suspend fun playLayoutAnimation() {}

    /** Keeps the content clear of a bottom inset (the navigation bar) of [padding] pixels. */
    open fun applyBottomPadding(padding: Int) {}
}
