package dralalio.launcher.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.core.PurchaseButtonData
import dralalio.launcher.R

/**
 * A dialog of options, built over a [DialogBuilder2]: a title, a header, rows (a title, a summary, an icon; a tap
 * closes the dialog and runs the row's action) and two buttons. [showPreview] puts a preview in its place.
 */
class OptionsDialog(val builder: DialogBuilder2, val dialogs: DialogManager) {
    val context: Context
        get() = builder.context

    /**
     * Read only in build(); a change made after build() has no effect.
     */
    var cancelable = true

    private val items = ArrayList<Item>()

    class Item(val id: Int, val title: CharSequence, val summary: CharSequence?, val icon: Drawable?, val onClick: (() -> Unit)?)

    /** What a button does when pressed; the dialog closes after it. */
    fun interface ButtonListener {
        suspend fun onClick(host: ViewHost, view: View)
    }

    fun setTitle(res: Int) = builder.setTitleText(context.getText(res))

    fun setHeader(res: Int) = builder.setMessage(res, false, false)

    fun setHeader(text: CharSequence) = builder.setMessage(text, false, false)

    fun loadDrawable(res: Int): Drawable? = ContextCompat.getDrawable(context, res)

    fun addItem(
        id: Int,
        titleRes: Int = 0,
        title: CharSequence? = null,
        summaryRes: Int = 0,
        summary: CharSequence? = null,
        icon: Drawable? = null,
        onClick: (() -> Unit)? = null,
    ) {
        // An explicit title wins over titleRes. With neither, getText(0) throws. The summary uses
        // summaryRes only when it is nonzero, else stays null.
        items += Item(id, title ?: context.getText(titleRes), summary ?: if (summaryRes != 0) context.getText(summaryRes) else null, icon, onClick)
    }

    /**
     * Flags in order: no secondary text, keep the previous dialog, keep the group, close on press;
     * the listener runs before the close.
     */
    fun setPositiveButton(text: CharSequence, icon: Drawable?, listener: ButtonListener) =
        builder.setPositiveButton(text, null, false, false, true) { listener.onClick(this, it) }

    fun setPositiveButton(res: Int, listener: ButtonListener) = setPositiveButton(context.getText(res), null, listener)

    /**
     * true: the press closes the dialog after the listener runs.
     */
    fun setNegativeButton(res: Int, listener: ButtonListener) = builder.setNegativeButton(res, true) { listener.onClick(this, it) }

    /** Keep/Enable and Disable/Keep disabled buttons for a switch that is [enabled]; [off] or [on] runs on a change. */
    fun setToggleButtons(off: () -> Unit, on: () -> Unit, enabled: Boolean) =
        builder.setToggleButtons(enabled, {}) { if (it) on() else off() }

    /** Shows [drawable] in place of this dialog, with an Apply button that runs [onApply]. */
    fun showPreview(drawable: Drawable, onApply: () -> Unit) {
        // A new dialog built on a fresh OptionsDialog through the manager, not on this dialog's
        // builder.
        dialogs.show { setPreview(drawable, onApply) }
    }

    /** "Apply this icon pack?" over [drawable]: Apply runs [onApply], Cancel closes. */
    fun setPreview(drawable: Drawable, onApply: () -> Unit) {
        setTitle(R.string.icon_pack_preview)
        builder.setSmallImage(drawable, false, true)
        setPositiveButton(R.string.button_apply) { _, _ -> onApply() }
        builder.setCancelButton {}
    }

    /** Puts the rows in the dialog, under its header. */
    fun build() {
        // Set before the empty check, so cancelable also applies to a dialog with no rows.
        builder.setCancelable(cancelable)
        // With no rows no layout is set; the title, header and buttons still show.
        if (items.isEmpty()) return
        builder.setLayoutRes(R.layout.dialog_options) { dialog, view ->
            val list = view as ViewGroup
            for (item in items) {
                // The root of dialog_item must be a TextView, or this cast throws.
                val row = android.view.LayoutInflater.from(list.context).inflate(R.layout.dialog_item, list, false) as TextView
                // The summary goes on a second line, e.g. "Wallpaper" and "Change background"
                // become "Wallpaper\nChange background".
                row.text = if (item.summary == null) item.title else "${item.title}\n${item.summary}"
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, null, null, null)
                row.setOnClickListener {
                    // The dialog closes as NEUTRAL before the row's action runs.
                    dialog.dismiss()
                    item.onClick?.invoke()
                }
                list.addView(row)
            }
        }
    }
}

/** Turns a switch off when pressed while it is [enabled] (Disable); while it is off (Keep disabled) nothing changes. */
class ToggleClickListener(val off: () -> Unit, val on: () -> Unit, val enabled: Boolean) : OptionsDialog.ButtonListener {
    override suspend fun onClick(host: ViewHost, view: View) {
        // on is never called: a press only turns the switch off, and only while it is enabled.
        if (enabled) off()
    }
}

/** The purchase manager's upgrade button: a press opens the Pro offer. */
class UpgradeClickListener(val upgrade: PurchaseButtonData) : OptionsDialog.ButtonListener {
    override suspend fun onClick(host: ViewHost, view: View) = upgrade.onClick(host, view)
}
