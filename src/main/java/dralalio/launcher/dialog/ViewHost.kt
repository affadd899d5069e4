/*
 * Turns a DialogContentBuilder result into views inside the host's container. show inflates the
 * frame, fills in the title and message, adds any content layout and wires both buttons through
 * bind. A button press runs its handler in the dialog's coroutine scope and may then close the
 * dialog. close calls onDialogClosed first, then the inherited close, which hands the result to
 * the listener.
 */
package dralalio.launcher.dialog

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.core.DialogHost
import app.core.DialogResult
import dralalio.launcher.R
import kotlinx.coroutines.launch

/** The shown form of a [DialogContentBuilder]: title, message, content view and two buttons. */
class ViewHost(
    host: DialogHost,
    builder: DialogContentBuilder,
    listener: DialogListener,
    val result: DialogContentBuilder.BuilderResult,
) : LauncherDialog<DialogContentBuilder>(host, builder, listener) {

    override fun show() {
        val inflater = host.activity.layoutInflater
        val root = inflater.inflate(R.layout.dialog_frame, host.container, false)
        root.findViewById<TextView>(R.id.dialog_title).text = result.fullTitle
        root.findViewById<TextView>(R.id.dialog_message).apply {
            text = result.message
            // GONE takes the message view out of the layout, so a dialog without a message leaves
            // no empty gap.
            visibility = if (result.message == null) View.GONE else View.VISIBLE
            setTextIsSelectable(result.isMessageSelectable)
            if (result.allowLinksInMessage) movementMethod = LinkMovementMethod.getInstance()
        }
        // A layout resource of 0 means there is no content view. The content is inflated against
        // the frame to get its layout params, and the callback receives it only after it is
        // attached.
        if (result.contentViewLayoutRes != 0) {
            val frame = root.findViewById<ViewGroup>(R.id.dialog_content)
            val content = inflater.inflate(result.contentViewLayoutRes, frame, false)
            frame.addView(content)
            result.onContentViewInitialized?.invoke(this, content)
        }
        bind(root.findViewById(R.id.dialog_positive_button), result.positiveButtonText, result.positiveButtonSecondaryText,
            result.onPositiveButtonPressed, result.closeOnPositiveButtonPress, DialogResult.POSITIVE)
        bind(root.findViewById(R.id.dialog_negative_button), result.negativeButtonText, null,
            result.onNegativeButtonPressed, result.closeOnNegativeButtonPress, DialogResult.NEGATIVE)
        host.container.addView(root)
        view = root
    }

    private fun bind(button: Button, text: CharSequence?, secondary: CharSequence?,
                     onPressed: (suspend ViewHost.(View) -> Unit)?, closeOnPress: Boolean, pressed: DialogResult) {
        // A button with no text stays hidden and gets no click listener, so its handler can never
        // run.
        if (text == null) {
            button.visibility = View.GONE
            return
        }
        // With secondary text the label spans two lines: text "Upgrade" and secondary "Pro" show
        // as "Upgrade\nPro".
        button.text = if (secondary == null) text else TextUtils.concat(text, "\n", secondary)
        button.setOnClickListener { v ->
            scope.launch {
                // Clearing the builder's previous dialog happens before the handler runs, so the
                // handler already sees it gone.
                if (pressed == DialogResult.POSITIVE && result.positiveButtonClearsPreviousDialog) builder.previous = null
                onPressed?.invoke(this@ViewHost, v)
                if (closeOnPress) close(pressed)
            }
        }
    }

    override fun close(result: DialogResult) {
        // Runs before super.close, so this callback sees the result before the listener takes the
        // dialog off the manager.
        this.result.onDialogClosed?.invoke(this, result)
        super.close(result)
    }
}
