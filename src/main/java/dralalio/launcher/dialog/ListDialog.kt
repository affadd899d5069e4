package dralalio.launcher.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.DialogContentBase
import app.core.DialogHost
import app.core.DialogResult
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineScope

/** A dialog with an icon, a title and a list, for a request that is given its host when the dialog is built. */
abstract class ListDialog<R : ListDialog.Request>(
    @JvmField val coroutineScope: CoroutineScope,
    @JvmField val item: R,
    listener: DialogListener,
    title: CharSequence,
) : LauncherDialog<R>(item.host, item, listener) {
    val hostContext: Context get() = host.activity
    /**
     * The container is passed only for layout params (attach is false); show() adds the view.
     */
    val contentView: View = LayoutInflater.from(item.host.activity).inflate(R.layout.dialog_list, item.host.container, false)
    val iconView: ImageView? = contentView.findViewById(R.id.dialog_list_icon)
    /**
     * requireViewById throws when the id is missing, so a title is required. The icon lookup above
     * may return null.
     */
    val titleView: TextView = contentView.requireViewById<TextView>(R.id.dialog_list_title).also { it.text = title }
    val recyclerView: RecyclerView = contentView.requireViewById<RecyclerView>(R.id.dialog_list)
        .also { it.layoutManager = LinearLayoutManager(item.host.activity) }

    override fun show() {
        host.container.addView(contentView)
        view = contentView
        // onEnter waits for a layout pass so sizes are known. doOnLayout runs it at once if the
        // view is already laid out.
        contentView.doOnLayout { onEnter() }
    }

    /** Runs once the dialog is on screen and laid out. */
    open fun onEnter() {}

    override fun close(result: DialogResult) {
        // The request hears of the close before the listener keeps the result and dismisses the
        // content.
        item.onClosed()
        super.close(result)
    }

    /** What a list dialog shows; [host] is set when its dialog is built. */
    abstract class Request : DialogContentBase() {
        /**
         * Must be set before a ListDialog is built on this request. The constructor reads it, and
         * an unset lateinit throws.
         */
        lateinit var host: DialogHost

        open fun onClosed() {}
    }
}
