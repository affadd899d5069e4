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
    val callback: DialogOption<ItemId>.() -> Unit,
) : DialogContentBase() {
    /**
     * Completed only once, by the first pick with that item or by close with an empty list. Later
     * completes are ignored.
     */
    val picked = CompletableDeferred<Collection<ItemId>>()

    /** The item picked, until the caller clears it. */
    var result: ItemId? = null

    /** What the dialog shows: a title, an optional message (the question) and the items. */
    class DialogOption<ItemId> {
        @JvmField var title: CharSequence? = null
        @JvmField var message: CharSequence? = null
        val items = ArrayList<Pair<ItemId, CharSequence>>()
        /** What a long press on an item does (closing the dialog); none when null. */
        @JvmField var onLongPress: ((ItemId) -> Unit)? = null

        fun setTitle(text: CharSequence) {
            title = text
        }

        fun setMessage(text: CharSequence, selectable: Boolean) {
            message = text
        }

        /** The question under the title; callers name it setTitle(text, selectable) or setQuestion. */
        fun setTitle(text: CharSequence, selectable: Boolean) = setMessage(text, selectable)

        fun setQuestion(text: CharSequence, selectable: Boolean) = setMessage(text, selectable)

        fun addOption(id: ItemId, text: CharSequence) {
            // Items show in the order added. A repeated id adds a second row.
            items += id to text
        }

        /** Each item's icon (a drawable resource), where it has one. */
        val icons = HashMap<ItemId, Int>()

        /** An item with its summary under its text, and its icon. */
        fun addOption(id: ItemId, text: CharSequence, summary: CharSequence?, iconRes: Int) {
            // The summary goes on a second line of the same text, e.g. "Wi-Fi\nOn".
            addOption(id, if (summary != null) "$text\n$summary" else text)
            // 0 means no icon. An id given twice keeps the last icon.
            if (iconRes != 0) icons[id] = iconRes
        }

        /** The forms Java callers use, with the unused icon, style and selection arguments. */
        companion object {
            /** An option's icon: the drawable resource. */
            fun icon(res: Int): Int = res

            @JvmStatic
            fun <T> addOption(option: DialogOption<T>, id: T, iconRes: Int, text: CharSequence, textRes: Int,
                              icon: Any?, onClick: Any?, selected: Boolean, mask: Int) = option.addOption(id, text)

            @JvmStatic
            fun <T> addButton(option: DialogOption<T>, id: T, iconRes: Int, text: CharSequence, textRes: Int,
                              icon: Any?, onClick: Any?, selected: Boolean, mask: Int) = option.addOption(id, text)

            @JvmStatic
            @JvmName("addChoice\$default")
            fun <T> addChoice(option: DialogOption<T>, id: T, iconRes: Int, text: CharSequence, textRes: Int,
                              icon: Any?, onClick: Any?, selected: Boolean, mask: Int) = option.addOption(id, text)
        }
    }

    /**
     * A fresh DialogOption each time: callback fills it when the dialog is created, not when the
     * builder is.
     */
    override suspend fun createDialog(dialogHost: DialogHost): LauncherDialog<out DialogContentBase> =
        ItemDialog(dialogHost, DialogOption<ItemId>().apply(callback))

    inner class ItemDialog(host: DialogHost, private val options: DialogOption<ItemId>) :
        LauncherDialog<DialogBuilder<ItemId>>(host, this@DialogBuilder, listener) {
        override fun show() {
            val inflater = host.activity.layoutInflater
            // Inflated unattached and added to host.container only after every item is in.
            val root = inflater.inflate(R.layout.dialog_frame, host.container, false)
            root.findViewById<TextView>(R.id.dialog_title).text = options.title
            val message = root.findViewById<TextView>(R.id.dialog_message)
            message.text = options.message
            // With no message, its view takes no space.
            if (options.message == null) message.visibility = View.GONE
            // There are no buttons, so only a pick or a close ends the dialog.
            root.findViewById<View>(R.id.dialog_positive_button).visibility = View.GONE
            root.findViewById<View>(R.id.dialog_negative_button).visibility = View.GONE
            val list = root.findViewById<ViewGroup>(R.id.dialog_content)
            for ((id, text) in options.items) {
                val item = inflater.inflate(R.layout.dialog_item, list, false) as TextView
                item.text = text
                // The icon sits on the start side, so it follows the layout direction.
                options.icons[id]?.let { item.setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0) }
                item.setOnClickListener {
                    // result and picked are set before close, so close's empty completion is
                    // ignored.
                    result = id
                    picked.complete(listOf(id))
                    close(DialogResult.POSITIVE)
                }
                options.onLongPress?.let { longPress ->
                    item.setOnLongClickListener {
                        // Closing as NEGATIVE first completes picked empty. The action then runs
                        // with the item.
                        close(DialogResult.NEGATIVE)
                        longPress(id)
                        // Consumes the press, so no click follows.
                        true
                    }
                }
                list.addView(item)
            }
            host.container.addView(root)
            view = root
        }

        override fun close(result: DialogResult) {
            // Every close completes picked, so a dismissed dialog yields an empty list and waiting
            // never hangs.
            picked.complete(emptyList())
            super.close(result)
        }
    }
}
