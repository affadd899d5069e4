/*
 * Declares the configuration calls of a dialog builder. A default method turns a purchase-manager
 * object into button data, and two default hooks have empty bodies. The nested DefaultImpls class
 * emulates default arguments: each helper reads bits of an int mask, swaps the flagged arguments
 * for fixed defaults, and calls the matching interface method. DialogBuilderDefaultsKt, Defaults
 * and DefaultArgs add no logic of their own. Each of their methods forwards unchanged to a
 * DefaultImpls helper, so a mask means the same whichever name a caller uses.
 */
package dralalio.launcher.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

import app.core.DialogResult;
import app.core.PurchaseButtonData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import dralalio.launcher.R;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Each call configures one part of a dialog. Loading and binding callbacks receive a Continuation, so
 * their work can suspend and finish later.
 */
public interface DialogBuilder2 extends DialogBuilderCallbacks {
    Context getContext();

    /**
     * DefaultImpls.setMessage and its Defaults.applyTitle alias reach this overload with
     * allowLinks always false, so a true allowLinks comes only from calling it directly.
     */
    void setMessage(int textRes, boolean allowLinks, boolean selectable);

    DialogContentBuilder getButtons();

    void setTitle(String title, int width);

    void setSmallImage(Drawable icon, boolean tintSmallImage, boolean largeSmallImage);

    void setLayoutRes(int layoutRes, Function2<? super ViewHost, ? super View, Unit> onViewReady);

    void enableProBadge(boolean enabled);

    void expandFullyOnOpen(boolean expand);

    void setMessageRes(int textRes);

    /**
     * DefaultImpls.showTextInput and its showInput$default alias always pass null for inputHint,
     * so a hint can only be set by calling this method directly.
     */
    void showTextInput(CharSequence title,
                       CharSequence message,
                       CharSequence initInput,
                       CharSequence inputHint,
                       Drawable icon,
                       int inputType,
                       boolean updateProgress,
                       int okRes,
                       Function4<? super ViewHost, ? super CharSequence, ? super TextInputLayout, ? super EditText, Unit> onInput,
                       Function3<? super ViewHost, ? super TextInputLayout, ? super EditText, Boolean> shouldInsert,
                       Function3<? super ViewHost, ? super TextInputLayout, ? super EditText, Unit> onChanged);

    void setLargeImage();

    /**
     * Fed by DefaultImpls.setMessage and three aliases whose parameters are named allowLinks and
     * selectable; those values arrive here as addPadding and center.
     */
    void setMessage(CharSequence message, boolean addPadding, boolean center);

    void setTitleText(CharSequence text);

    void setImage(String image);

    void setAnimated(PurchaseButtonData button, boolean clearsPreviousDialog);

    void setItems(Drawable drawable, String text);

    void setOnDismiss(Function2<? super ViewHost, ? super DialogResult, Unit> onDismiss);

    void setSmallImage(int res, boolean tintSmallImage, boolean largeSmallImage);

    void setListItems(int res, Function1<? super View, Unit> onAnimationReady, boolean loop, boolean autoPlay);

    /** The purchase manager's upgrade button as the positive button. */
    default void setAnimated(app.core.ViewHost purchases, boolean clearsPreviousDialog) {
        // buildButtonData always gets false and FEATURE_PREVIEW here, so callers of this overload
        // cannot choose either value; the PurchaseButtonData overload takes any button data.
        setAnimated(purchases.buildButtonData(false, app.core.FeatureFlag.FEATURE_PREVIEW), clearsPreviousDialog);
    }

    /** Dialogs here can always be cancelled (back or outside); kept for callers that say so. */
    default void setCancelable(boolean cancelable) {
    }

    /** Dialogs here close when a button is pressed; kept for callers that say so. */
    default void dismiss() {
    }

    // Default-argument helpers: each set bit in mask marks an argument left at its default.
    public static final class DefaultImpls {
        /**
         * Only bit 4 of mask is read, so textRes cannot be defaulted. For example, mask 4 always
         * yields setMessage(textRes, false, false).
         */
        public static void setMessage(final DialogBuilder2 $this, final int textRes, final boolean selectable, final int mask) {
            // textRes passes through unchanged and allowLinks is always false; bit 4 resets
            // selectable to false.
            $this.setMessage(textRes, false, (mask & 4) != 0 ? false : selectable);
        }

        public static void setSmallImage(final DialogBuilder2 $this, final int res) {
            // Always forwards tintSmallImage as true and largeSmallImage as false; only the
            // resource is caller-controlled.
            $this.setSmallImage(res, true, false);
        }

        public static void showTextInput(final DialogBuilder2 $this, final String title, final String message, final String initInput, final Drawable icon, final int inputType, final boolean updateProgress, final int okRes, final Function4 onInput, final Function3 shouldInsert, final Function3 onChanged, final int mask) {
            // Bits 0x1 (title), 0x2 (message), 0x4 (initInput), 0x10 (icon), 0x100 (onInput),
            // 0x200 (shouldInsert) and 0x400 (onChanged) each make that argument null. Bit 0x20
            // sets inputType to 1, 0x40 sets updateProgress to false, and 0x80 sets okRes to
            // R.string.button_okay. Bit 0x8 is never read, and inputHint is always null. For
            // example, mask 0xA0 keeps every given argument except inputType, which becomes 1, and
            // okRes, which becomes button_okay.
            $this.showTextInput((mask & 0x1) != 0 ? null : title, (mask & 0x2) != 0 ? null : message, (mask & 0x4) != 0 ? null : initInput, null, (mask & 0x10) != 0 ? null : icon, (mask & 0x20) != 0 ? 1 : inputType, (mask & 0x40) != 0 ? false : updateProgress, (mask & 0x80) != 0 ? R.string.button_okay : okRes, (mask & 0x100) != 0 ? null : onInput, (mask & 0x200) != 0 ? null : shouldInsert, (mask & 0x400) == 0 ? onChanged : null);
        }

        public static void setMessage(final DialogBuilder2 $this, final CharSequence message, final boolean addPadding, final boolean center, final int mask) {
            // Bit 0x1 is never read, so message always passes through. Bit 2 clears addPadding and
            // bit 4 clears center. For example, mask 6 calls setMessage(message, false, false)
            // whatever flags were given.
            $this.setMessage(message, (mask & 2) != 0 ? false : addPadding, (mask & 4) != 0 ? false : center);
        }

        /**
         * Bits 0x1 and 0x2 are never read, so textRes always passes through. For example, mask
         * 0x30 keeps the given clearsPrevious and clearsGroup but forces closeOnPress to true and
         * drops onPressed.
         */
        public static void setPositiveButton(final DialogBuilder2 $this, final int textRes, final boolean clearsPrevious, final boolean clearsGroup, final boolean closeOnPress, final Function3 onPressed, final int mask) {
            // secondaryTextRes is always 0. Bit 0x10 sets closeOnPress to true, the only default
            // here that is true.
            $this.setPositiveButton(textRes, 0, (mask & 4) != 0 ? false : clearsPrevious, (mask & 8) != 0 ? false : clearsGroup, (mask & 0x10) != 0 ? true : closeOnPress, (mask & 0x20) != 0 ? null : onPressed);
        }

        /**
         * textRes always passes through. For example, mask 6 gives closeOnPress true and a null
         * callback, while mask 0 gives closeOnPress false with the given callback.
         */
        public static void setNegativeButton(final DialogBuilder2 $this, final int textRes, final Function3 onPressed, final int mask) {
            // closeOnPress comes only from bit 2; this helper takes no closeOnPress argument.
            $this.setNegativeButton(textRes, (mask & 2) != 0, (mask & 4) != 0 ? null : onPressed);
        }

        /**
         * For example, mask 0x11 sends a null text with closeOnPress true, while secondaryText,
         * clearsPreviousDialog and onPressed pass through.
         */
        public static void setPositiveButton(final DialogBuilder2 $this, final CharSequence text, final CharSequence secondaryText, final boolean clearsPreviousDialog, final Function3 onPressed, final int mask) {
            // clearsDialogGroupFromBackstack is always false, and closeOnPress is true exactly when
            // bit 0x10 is set. Bit 0x8 is never read.
            $this.setPositiveButton((mask & 0x1) != 0 ? null : text, (mask & 0x2) != 0 ? null : secondaryText, (mask & 0x4) != 0 ? false : clearsPreviousDialog, false, (mask & 0x10) != 0, (mask & 0x20) != 0 ? null : onPressed);
        }

        /**
         * For example, mask 0x4 passes text, closeOnPress false and a null onCreateView, while
         * mask 0x3 passes a null text and closeOnPress true.
         */
        public static void setButtonText(final DialogBuilder2 $this, final String text, final Function3 onCreateView, final int mask) {
            // closeOnPress is true exactly when bit 0x2 is set; there is no separate argument for it.
            $this.setButtonText((mask & 0x1) != 0 ? null : text, (mask & 0x2) != 0, (mask & 0x4) != 0 ? null : onCreateView);
        }
    }

    // The same default-argument helpers under the names that callers use.
    public static final class DialogBuilderDefaultsKt {
        /**
         * Arguments map by position, not by name. In showTextInput, hint becomes message,
         * helperText becomes initInput, selectAll becomes updateProgress, submitRes becomes okRes,
         * onTextChanged becomes onInput, onSubmit becomes shouldInsert and onInit becomes
         * onChanged.
         */
        public static void showInput$default(DialogBuilder2 b, String text, String hint, String helperText, Drawable icon, int inputType, boolean selectAll, int submitRes, Function4 onTextChanged, Function3 onSubmit, Function3 onInit, int mask) { DefaultImpls.showTextInput(b, text, hint, helperText, icon, inputType, selectAll, submitRes, onTextChanged, onSubmit, onInit, mask); }
        public static void setMessage$default(DialogBuilder2 b, CharSequence text, boolean allowLinks, boolean selectable, int mask) { DefaultImpls.setMessage(b, text, allowLinks, selectable, mask); }
        public static void showMessage(DialogBuilder2 b, CharSequence text, boolean allowLinks, boolean selectable, int mask) { DefaultImpls.setMessage(b, text, allowLinks, selectable, mask); }
        /**
         * These three names, Defaults.applyButton and DefaultArgs.setPositiveButton all forward to
         * the same resource-id positive-button helper, so the bit meanings are identical across
         * them.
         */
        public static void setButton$default(DialogBuilder2 b, int textRes, boolean clearsPrevious, boolean clearsGroup, boolean closeOnPress, Function3 onPressed, int mask) { DefaultImpls.setPositiveButton(b, textRes, clearsPrevious, clearsGroup, closeOnPress, onPressed, mask); }
        public static void addPositiveButton(DialogBuilder2 b, int textRes, boolean clearsPrevious, boolean clearsGroup, boolean closeOnPress, Function3 onPressed, int mask) { DefaultImpls.setPositiveButton(b, textRes, clearsPrevious, clearsGroup, closeOnPress, onPressed, mask); }
        public static void addButton(DialogBuilder2 b, int textRes, boolean clearsPrevious, boolean clearsGroup, boolean closeOnPress, Function3 onPressed, int mask) { DefaultImpls.setPositiveButton(b, textRes, clearsPrevious, clearsGroup, closeOnPress, onPressed, mask); }
        public static void addNegativeButton(DialogBuilder2 b, int textRes, Function3 onPressed, int mask) { DefaultImpls.setNegativeButton(b, textRes, onPressed, mask); }
    }

    public static final class Defaults {
        public static void applyMessage(DialogBuilder2 b, CharSequence text, boolean allowLinks, boolean selectable, int mask) { DefaultImpls.setMessage(b, text, allowLinks, selectable, mask); }
        /**
         * Despite its name, this forwards to the resource-id setMessage helper. It sets message
         * text with allowLinks false, not a title, and only bit 4 of mask has any effect.
         */
        public static void applyTitle(DialogBuilder2 b, int textRes, boolean selectable, int mask) { DefaultImpls.setMessage(b, textRes, selectable, mask); }
        public static void applyButton(DialogBuilder2 b, int textRes, boolean clearsPrevious, boolean clearsGroup, boolean closeOnPress, Function3 onPressed, int mask) { DefaultImpls.setPositiveButton(b, textRes, clearsPrevious, clearsGroup, closeOnPress, onPressed, mask); }
        public static void applyNegativeButton(DialogBuilder2 b, int textRes, Function3 onPressed, int mask) { DefaultImpls.setNegativeButton(b, textRes, onPressed, mask); }
    }

    public static final class DefaultArgs {
        public static void setPositiveButton(DialogBuilder2 b, int textRes, boolean clearsPrevious, boolean clearsGroup, boolean closeOnPress, Function3 onPressed, int mask) { DefaultImpls.setPositiveButton(b, textRes, clearsPrevious, clearsGroup, closeOnPress, onPressed, mask); }
    }
}
