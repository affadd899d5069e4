package dralalio.launcher.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.DialogContentBase
import app.core.DialogHost
import app.core.DialogResult
import dralalio.launcher.R
import kotlinx.coroutines.CompletableDeferred

/** Content of a dialog that offers a list of items; the one picked is its result. */
class DialogBuilder<ItemId>(
    val context: Context,
    val listener: LauncherDialog.DialogListener,
    val callback: DialogBuilder<ItemId>.Scope.() -> Unit,
) : DialogContentBase() {
    val picked = CompletableDeferred<Collection<ItemId>>()

    inner class Scope {
        var title: CharSequence? = null
        val items = ArrayList<Pair<ItemId, CharSequence>>()

        fun addOption(id: ItemId, text: CharSequence) {
            items += id to text
        }
    }

    override suspend fun createDialog(dialogHost: DialogHost): LauncherDialog<out DialogContentBase> =
        ItemDialog(dialogHost, Scope().apply(callback))

    inner class ItemDialog(host: DialogHost, private val options: Scope) :
        LauncherDialog<DialogBuilder<ItemId>>(host, this@DialogBuilder, listener) {
        override fun show() {
            val inflater = host.activity.layoutInflater
            val root = inflater.inflate(R.layout.dialog_frame, host.container, false)
            root.findViewById<TextView>(R.id.dialog_title).text = options.title
            root.findViewById<View>(R.id.dialog_message).visibility = View.GONE
            root.findViewById<View>(R.id.dialog_positive_button).visibility = View.GONE
            root.findViewById<View>(R.id.dialog_negative_button).visibility = View.GONE
            val list = root.findViewById<ViewGroup>(R.id.dialog_content)
            for ((id, text) in options.items) {
                val item = inflater.inflate(R.layout.dialog_item, list, false) as TextView
                item.text = text
                item.setOnClickListener {
                    picked.complete(listOf(id))
                    close(DialogResult.POSITIVE)
                }
                list.addView(item)
            }
            host.container.addView(root)
            view = root
        }

        override fun close(result: DialogResult) {
            picked.complete(emptyList())
            super.close(result)
        }
    }
}
