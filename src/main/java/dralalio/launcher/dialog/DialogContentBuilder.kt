/*
 * Builds the content of a launcher dialog from a DSL block. The block fills a DialogBuilder, whose
 * fields are frozen into a BuilderResult, and createDialog hands that result to a ViewHost
 * together with the host listener. Most setters write into one slot (title, message, content
 * layout, small image, positive button, negative button, dismiss callback) and throw
 * IllegalStateException when that slot is filled twice, so convenience setters sharing a slot
 * cannot be combined. The title is assembled as a spannable with optional inline icons before the
 * ViewHost exists, which is why building suspends.
 */
package dralalio.launcher.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.doAfterTextChanged
import dralalio.launcher.R
import com.google.android.material.textfield.TextInputLayout
import app.core.AttrUtils
import app.core.CenteredImageSpan
import app.core.DialogContentBase
import app.core.DialogHost
import app.core.DialogResult
import app.core.ProStatus
import app.core.PurchaseButtonData
import app.core.TextAppender
import kotlinx.coroutines.launch

class DialogContentBuilder(
    val context: Context,
    val host: LauncherDialog.DialogListener,
    val builderBlock: DialogBuilder2.() -> Unit
) : DialogContentBase() {

    /**
     * Runs the block and awaits any small-image loader before the ViewHost is created, so the
     * ViewHost always receives a complete result; the listener is the host given to the
     * constructor, not anything taken from dialogHost.
     */
    override suspend fun createDialog(dialogHost: DialogHost): LauncherDialog<out DialogContentBase> {
        val listener = host
        val result = buildResult(dialogHost.activity)
        return ViewHost(dialogHost, this, listener, result)
    }

    // Inserts the drawable as an inline image span, tinted with the theme attribute when one is given
    fun appendIcon(context: Context, builder: SpannableStringBuilder, drawable: Drawable, tintAttr: Int?, large: Boolean) {
        val icon = DrawableCompat.wrap(drawable)
        if (tintAttr != null) {
            DrawableCompat.setTint(icon, AttrUtils.resolveColor(context, tintAttr))
        }
        // Each icon adds two characters: a placeholder space carrying the span, then a plain
        // space. The scale is 1.8 when large, else 1.2. The last argument is true only without a
        // tint attribute: the pro badge passes primaryColor and gets false, while a small image
        // passes null and gets true.
        builder.append(" ", CenteredImageSpan(icon, if (large) 1.8f else 1.2f, tintAttr == null), 0).append(' ')
    }

    suspend fun buildFullTitle(activity: Context, builder: DialogBuilder): CharSequence {
        // The block must have called setTitleText or setMessageRes; otherwise this throws
        // IllegalStateException with the given message.
        val title = checkNotNull(builder.title) { "Title cannot be null" }
        val fullTitle = SpannableStringBuilder()
        if (builder.showProBadge) {
            appendIcon(
                activity, fullTitle,
                ContextCompat.getDrawable(activity, R.drawable.ic_niagara_outlined_with_spark)!!,
                R.attr.primaryColor, false
            )
        }
        // Example with a badge and an image: badge span, space, image span, space, then the title
        // text.
        val loadSmallImage = builder.loadSmallImage
        if (loadSmallImage == null) {
            fullTitle.append(title)
            return fullTitle
        }
        // The loader may suspend; when it returns null no image span is added and the title keeps
        // only the badge, if any, and the text.
        val drawable = loadSmallImage(activity)
        if (drawable != null) {
            appendIcon(activity, fullTitle, drawable, null, builder.largeSmallImage)
        }
        fullTitle.append(title)
        return fullTitle
    }

    suspend fun buildResult(activity: Context): BuilderResult {
        // A fresh builder is made on every call, so running the block twice never trips the
        // set-once checks.
        val builder = DialogBuilder(this, context)
        builderBlock(builder)
        // imageSource goes into the inherited tag rather than into BuilderResult, and it is set
        // before the title is built.
        tag = builder.imageSource
        val fullTitle = buildFullTitle(activity, builder)
        // Arguments are positional and must follow BuilderResult's declaration order.
        // largeSmallImage is not carried over because it was already applied to the title.
        return BuilderResult(
            fullTitle,
            builder.message,
            builder.onPositiveButtonPressed,
            builder.onNegativeButtonPressed,
            builder.onDismiss,
            builder.positiveButtonText,
            builder.positiveButtonSecondaryText,
            builder.positiveButtonClearsPreviousDialog,
            builder.positiveButtonClearsDialogGroupFromBackstack,
            builder.negativeButtonText,
            builder.loadSmallImage,
            builder.tintSmallImage,
            builder.allowLinksInMessage,
            builder.isMessageSelectable,
            builder.layoutRes,
            builder.onViewReady,
            builder.showProBadge,
            builder.fullyExpandOnOpen,
            builder.closeOnPositiveButtonPress,
            builder.closeOnNegativeButtonPress
        )
    }

    /** The lookup's answer has been shown: the dialog goes for good, the one it replaced does not come back. */
    fun hideProgress() {
        previous = null
    }

    override fun toString(): String {
        // Runs the block again on a throwaway builder, only to report whether a title is set; the
        // title text itself is masked.
        val u = DialogBuilder(this, context)
        builderBlock(u)
        return "Ssm(t=${if (u.title != null) "***" else null})"
    }

    /**
     * Collects the block's settings into set-once fields; nothing is rendered here, and
     * buildResult reads the fields afterwards.
     */
    class DialogBuilder(private val dialogContent: DialogContentBuilder, private val context: Context) : DialogBuilder2 {

        // Dialog contents
        internal var title: CharSequence? = null
        internal var message: CharSequence? = null
        internal var allowLinksInMessage: Boolean = false
        internal var isMessageSelectable: Boolean = false
        /**
         * Zero means no custom content view, and setLayoutRes relies on it as the "not yet set"
         * marker.
         */
        internal var layoutRes: Int = 0
        internal var onViewReady: (ViewHost.(View) -> Unit)? = null
        /**
         * Null means no small image; it is assigned once, through addCustomView.
         */
        internal var loadSmallImage: (suspend Context.() -> Drawable?)? = null
        internal var tintSmallImage: Boolean = true
        internal var largeSmallImage: Boolean = false
        /**
         * Written only by setImage and read only by buildResult, which copies it into tag.
         */
        internal var imageSource: Any? = null

        // Dialog buttons and callbacks
        internal var positiveButtonText: CharSequence? = null
        internal var positiveButtonSecondaryText: CharSequence? = null
        internal var positiveButtonClearsPreviousDialog: Boolean = false
        internal var positiveButtonClearsDialogGroupFromBackstack: Boolean = false
        internal var onPositiveButtonPressed: (suspend ViewHost.(View) -> Unit)? = null
        /**
         * Both close flags default to true, so a button closes the dialog unless a setter passes
         * false.
         */
        internal var closeOnPositiveButtonPress: Boolean = true
        internal var negativeButtonText: CharSequence? = null
        internal var onNegativeButtonPressed: (suspend ViewHost.(View) -> Unit)? = null
        internal var closeOnNegativeButtonPress: Boolean = true
        internal var onDismiss: (ViewHost.(DialogResult) -> Unit)? = null
        internal var showProBadge: Boolean = false
        internal var fullyExpandOnOpen: Boolean = false

        override fun getContext(): Context {
            return context
        }

        /**
         * Returns the DialogContentBuilder that owns this builder.
         */
        override fun getButtons(): DialogContentBuilder {
            return dialogContent
        }

        override fun addCustomView(
            tintSmallImage: Boolean,
            largeSmallImage: Boolean,
            loadSmallImage: suspend Context.() -> Drawable?
        ) {
            // Only one small image per dialog; both setSmallImage overloads end here, so any
            // second call throws.
            check(this.loadSmallImage == null)
            this.loadSmallImage = loadSmallImage
            this.tintSmallImage = tintSmallImage
            this.largeSmallImage = largeSmallImage
        }

        /**
         * Builds "<resource text> <text>" and stores it as the message, with links allowed and not
         * selectable, so it fills the message slot, not the title.
         */
        override fun setTitle(text: String, res: Int) {
            val displayText = SpannableStringBuilder()
            displayText.append(context.getText(res))
            displayText.append(' ')
            TextAppender.appendText(context, displayText, text)
            setMessage(displayText, true, false)
        }

        override fun setLayoutRes(layoutRes: Int, onViewReady: ViewHost.(view: View) -> Unit) {
            // Every content setter goes through here (showTextInput, setLargeImage,
            // setTitleWithIcon, setOnViewReady, setItems, setListItems), so a dialog can use only
            // one of them.
            check(this.layoutRes == 0) { "Dialog cannot have two content views" }
            this.layoutRes = layoutRes
            this.onViewReady = onViewReady
        }

        override fun setPositiveButton(
            text: CharSequence,
            secondaryText: CharSequence?,
            clearsPreviousDialog: Boolean,
            clearsDialogGroupFromBackstack: Boolean,
            closeOnPress: Boolean,
            onPressed: (suspend ViewHost.(View) -> Unit)?
        ) {
            // The positive slot is shared by both overloads, setAnimated, setToggleButtons and
            // setFeatureToggle.
            check(positiveButtonText == null)
            positiveButtonText = text
            positiveButtonSecondaryText = secondaryText
            positiveButtonClearsPreviousDialog = clearsPreviousDialog
            positiveButtonClearsDialogGroupFromBackstack = clearsDialogGroupFromBackstack
            onPositiveButtonPressed = onPressed
            closeOnPositiveButtonPress = closeOnPress
        }

        override fun showTextInput(
            text: CharSequence?,
            hint: CharSequence?,
            helperText: CharSequence?,
            suffixText: CharSequence?,
            icon: Drawable?,
            inputType: Int,
            selectAll: Boolean,
            submitButtonRes: Int,
            onTextChanged: (ViewHost.(CharSequence, TextInputLayout, EditText) -> Unit)?,
            onSubmit: ViewHost.(TextInputLayout, EditText) -> Boolean,
            onInit: (ViewHost.(TextInputLayout, EditText) -> Unit)?
        ) {
            // The class bits must be set: InputType.TYPE_TEXT_VARIATION_PASSWORD alone has none
            // and fails, while TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_PASSWORD passes.
            require((inputType and InputType.TYPE_MASK_CLASS) != 0) { "You need to set the class of the input type, e.g. InputType.TYPE_CLASS_TEXT" }
            // A text input always opens fully expanded.
            expandFullyOnOpen(true)
            setLayoutRes(R.layout.dialog_content_text_input) { view ->
                val inputLayout = view.findViewById<TextInputLayout>(R.id.text_input_layout)
                val editText = view.findViewById<EditText>(R.id.text_input)
                inputLayout.hint = hint
                inputLayout.helperText = helperText
                inputLayout.suffixText = suffixText
                inputLayout.startIconDrawable = icon
                editText.inputType = inputType
                editText.setText(text)
                if (selectAll) {
                    editText.selectAll()
                }
                // A null Editable is passed to onTextChanged as an empty string.
                editText.doAfterTextChanged { onTextChanged?.invoke(this, it ?: "", inputLayout, editText) }
                // onSubmit's Boolean tells the EditText whether the editor action was handled;
                // this path does not close the dialog.
                editText.setOnEditorActionListener { _, _, _ -> onSubmit(inputLayout, editText) }
                onInit?.invoke(this, inputLayout, editText)
            }
            // A zero resource means no submit button; otherwise the negative slot is used with
            // closeOnPress false, so the dialog stays open while onSubmit refuses the entry.
            if (submitButtonRes != 0) {
                setNegativeButton(submitButtonRes, false) { button ->
                    val root = button.rootView
                    // Both views are found through the button's root view; an accepted entry
                    // closes with POSITIVE even though the button sits in the negative slot.
                    if (onSubmit(root.findViewById(R.id.text_input_layout), root.findViewById(R.id.text_input))) close(DialogResult.POSITIVE)
                }
            }
        }

        override fun setLargeImage() {
            val drawable = ContextCompat.getDrawable(context, R.drawable.sesame_x_niagara)
            setLayoutRes(R.layout.dialog_content_large_image, LargeImageSetter(drawable) as ViewHost.(View) -> Unit)
        }

        override fun setFeatureToggle(
            proStatus: ProStatus,
            purchaseButton: PurchaseButtonData,
            enabled: Boolean,
            clearsPreviousDialog: Boolean,
            onDone: suspend ViewHost.() -> Unit,
            onToggle: suspend ViewHost.(Boolean) -> Unit
        ) {
            // The pro badge is shown in both branches.
            enableProBadge(true)
            // Pro users get the enable/disable pair. Others get the purchase button as the
            // positive action, and the negative button can still turn the feature off.
            if (proStatus.isPro()) {
                setToggleButtons(enabled, onDone, onToggle)
            } else {
                setAnimated(purchaseButton, clearsPreviousDialog)
                // Example: with enabled true, "disable" calls onToggle(false) and then onDone;
                // with enabled false, "keep disabled" calls only onDone.
                setNegativeButton(if (enabled) R.string.button_disable else R.string.button_keep_disabled, true) {
                    if (enabled) {
                        onToggle(false)
                    }
                    onDone()
                }
            }
        }

        override fun setMessage(text: CharSequence, allowLinks: Boolean, selectable: Boolean) {
            check(message == null) { "You already set the message; it cannot be set twice." }
            this.message = text
            this.allowLinksInMessage = allowLinks
            this.isMessageSelectable = selectable
        }

        override fun setTitleText(text: CharSequence) {
            check(title == null) { "You already set the title; it cannot be set twice." }
            title = text
        }

        override fun setAnimated(button: PurchaseButtonData, clearsPreviousDialog: Boolean) {
            enableProBadge(true)
            // The button's texts and its onClick, which runs with the pressed button as the
            // positive action.
            val texts = button
            // The purchase button closes the dialog on press and never clears the dialog group
            // from the backstack.
            setPositiveButton(texts.primaryText, texts.secondaryText, clearsPreviousDialog, false, true) {
                texts.onClick(this, it)
            }
        }

        override fun setPositiveButton(
            textRes: Int,
            secondaryTextRes: Int,
            clearsPreviousDialog: Boolean,
            clearsDialogGroupFromBackstack: Boolean,
            closeOnPress: Boolean,
            onPressed: (suspend ViewHost.(View) -> Unit)?
        ) {
            setPositiveButton(
                context.getText(textRes),
                if (secondaryTextRes != 0) context.getText(secondaryTextRes) else null,
                clearsPreviousDialog, clearsDialogGroupFromBackstack, closeOnPress, onPressed
            )
        }

        override fun setOnDismiss(onDismiss: ViewHost.(DialogResult) -> Unit) {
            check(this.onDismiss == null) { "Another onDialogClosed callback was already registered" }
            this.onDismiss = onDismiss
        }

        override fun setNegativeButton(res: Int, closeOnPress: Boolean, onPressed: (suspend ViewHost.(View) -> Unit)?) {
            // Delegates to setButtonText, which holds the single negative slot.
            setButtonText(context.getText(res), closeOnPress, onPressed)
        }

        override fun setToggleButtons(
            enabled: Boolean,
            onDone: suspend ViewHost.() -> Unit,
            onToggle: suspend ViewHost.(Boolean) -> Unit
        ) {
            // With enabled true, "keep enabled" only calls onDone; with enabled false, "enable"
            // calls onToggle(true) and then onDone.
            setPositiveButton(if (enabled) R.string.button_keep_enabled else R.string.button_enable, 0, false, false, true) {
                if (!enabled) {
                    onToggle(true)
                }
                onDone()
            }
            setNegativeButton(if (enabled) R.string.button_disable else R.string.button_keep_disabled, true) {
                if (enabled) {
                    onToggle(false)
                }
                onDone()
            }
        }

        override fun setSmallImage(res: Int, tintSmallImage: Boolean, largeSmallImage: Boolean) {
            // Throws NullPointerException if the drawable resource yields null.
            setSmallImage(ContextCompat.getDrawable(context, res)!!, tintSmallImage, largeSmallImage)
        }

        override fun setButtonText(buttonText: CharSequence, closeOnPress: Boolean, onPressed: (suspend ViewHost.(View) -> Unit)?) {
            // The negative slot is shared by setNegativeButton, setCancelButton, setToggleButtons,
            // setFeatureToggle and the submit button of showTextInput.
            check(negativeButtonText == null)
            negativeButtonText = buttonText
            onNegativeButtonPressed = onPressed
            closeOnNegativeButtonPress = closeOnPress
        }

        override fun setMessage(res: Int, allowLinks: Boolean, selectable: Boolean) {
            setMessage(context.getText(res), allowLinks, selectable)
        }

        override fun setSmallImage(drawable: Drawable, tintSmallImage: Boolean, largeSmallImage: Boolean) {
            // The drawable is captured, so the loader returns the same instance each time it runs.
            addCustomView(tintSmallImage, largeSmallImage) { drawable }
        }

        override fun enableProBadge(enabled: Boolean) {
            this.showProBadge = enabled
        }

        override fun expandFullyOnOpen(expand: Boolean) {
            this.fullyExpandOnOpen = expand
        }

        override fun setCancelButton(onPressed: suspend ViewHost.(View) -> Unit) {
            setNegativeButton(R.string.button_cancel, true, onPressed)
        }

        override fun setMessageRes(res: Int) {
            // Stores the resource text through setTitleText, so it fills the title slot, not the
            // message.
            setTitleText(context.getText(res))
        }

        override fun setTitleWithIcon(label: CharSequence, loadIcon: suspend Context.() -> Drawable?) {
            setLayoutRes(R.layout.dialog_content_shortcut_preview) { view ->
                view.findViewById<TextView>(R.id.content_text_view).text = label
                // The label is shown at once, and the icon is set once the loader finishes; a null
                // result clears the image view.
                scope.launch {
                    view.findViewById<ImageView>(R.id.icon_image_view).setImageDrawable(view.context.loadIcon())
                }
            }
        }

        override fun setOnViewReady(onViewReady: suspend ViewHost.(View) -> Unit) {
            // onViewReady suspends while the layout callback does not, so the callback is started
            // in a coroutine on scope.
            setLayoutRes(R.layout.dialog_content_loading_location) { view ->
                scope.launch { onViewReady(view) }
            }
        }

        override fun setImage(image: String) {
            this.imageSource = image
        }

        override fun setItems(drawable: Drawable, text: String) {
            setLayoutRes(R.layout.dialog_content_highlighted_text, HighlightedTextContent(drawable, text))
        }

        override fun setListItems(res: Int, onAnimationReady: (View) -> Unit, loop: Boolean, autoPlay: Boolean) {
            setLayoutRes(R.layout.dialog_content_animation, AnimationContent(res, onAnimationReady, loop, autoPlay))
        }
    }

    /**
     * An immutable snapshot of the builder. Some names differ from the builder: onDismiss becomes
     * onDialogClosed, layoutRes becomes contentViewLayoutRes, and onViewReady becomes
     * onContentViewInitialized.
     */
    data class BuilderResult(
        val fullTitle: CharSequence,
        val message: CharSequence?,
        val onPositiveButtonPressed: (suspend ViewHost.(View) -> Unit)?,
        val onNegativeButtonPressed: (suspend ViewHost.(View) -> Unit)?,
        val onDialogClosed: (ViewHost.(DialogResult) -> Unit)?,
        val positiveButtonText: CharSequence?,
        val positiveButtonSecondaryText: CharSequence?,
        val positiveButtonClearsPreviousDialog: Boolean,
        val positiveButtonClearsDialogGroupFromBackstack: Boolean,
        val negativeButtonText: CharSequence?,
        val loadSmallImage: (suspend Context.() -> Drawable?)?,
        val tintSmallImage: Boolean,
        val allowLinksInMessage: Boolean,
        val isMessageSelectable: Boolean,
        val contentViewLayoutRes: Int,
        val onContentViewInitialized: (ViewHost.(View) -> Unit)?,
        val showProBadge: Boolean,
        val fullyExpandOnOpen: Boolean,
        val closeOnPositiveButtonPress: Boolean,
        val closeOnNegativeButtonPress: Boolean
    )
}
