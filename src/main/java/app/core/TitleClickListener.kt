package app.core

import android.view.View
import kotlinx.coroutines.launch

/** A tap on the details dialog's title asks for the item's new name. */
class TitleClickListener(private val dialog: DetailsDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val presenter = dialog.presenter
        // The edit runs in the presenter's scope and stops when that scope is cancelled.
        presenter.scope.launch { presenter.editItem(dialog.details) }
    }
}
