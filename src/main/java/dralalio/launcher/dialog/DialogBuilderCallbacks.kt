/*
 * Declares the builder's setters whose callbacks run as suspend lambdas, with a ViewHost or
 * Context receiver. The image and icon loaders return a nullable Drawable, so a loader may produce
 * no image. Button callbacks get the pressed View.
 */
package dralalio.launcher.dialog

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import app.core.ProStatus
import app.core.PurchaseButtonData

/**
 * The part of [DialogBuilder2] whose callbacks suspend. It is declared in Kotlin so that the
 * builder can take them as suspend functions; Java sees each as a FunctionN with a continuation last.
 */
interface DialogBuilderCallbacks {
    fun addCustomView(tintSmallImage: Boolean, largeSmallImage: Boolean, loadSmallImage: suspend Context.() -> Drawable?)

    /**
     * Has two overloads: this one takes text, and the one below takes string resource ids. Either
     * may be given a null onPressed.
     */
    fun setPositiveButton(text: CharSequence, secondaryText: CharSequence?, clearsPreviousDialog: Boolean,
                          clearsDialogGroupFromBackstack: Boolean, closeOnPress: Boolean, onPressed: (suspend ViewHost.(View) -> Unit)?)

    fun setCancelButton(onPressed: suspend ViewHost.(View) -> Unit)

    fun setTitleWithIcon(label: CharSequence, loadIcon: suspend Context.() -> Drawable?)

    fun setOnViewReady(onViewReady: suspend ViewHost.(View) -> Unit)

    /**
     * Takes the Pro status and purchase button data along with the toggle's starting state.
     * onToggle receives a Boolean, while onDone takes none.
     */
    fun setFeatureToggle(proStatus: ProStatus, purchaseButton: PurchaseButtonData, enabled: Boolean, clearsPreviousDialog: Boolean,
                         onDone: suspend ViewHost.() -> Unit, onToggle: suspend ViewHost.(Boolean) -> Unit)

    fun setPositiveButton(textRes: Int, secondaryTextRes: Int, clearsPreviousDialog: Boolean, clearsDialogGroupFromBackstack: Boolean,
                        closeOnPress: Boolean, onPressed: (suspend ViewHost.(View) -> Unit)?)

    fun setNegativeButton(res: Int, closeOnPress: Boolean, onPressed: (suspend ViewHost.(View) -> Unit)?)

    fun setToggleButtons(enabled: Boolean, onDone: suspend ViewHost.() -> Unit, onToggle: suspend ViewHost.(Boolean) -> Unit)

    fun setButtonText(buttonText: CharSequence, closeOnPress: Boolean, onPressed: (suspend ViewHost.(View) -> Unit)?)
}
