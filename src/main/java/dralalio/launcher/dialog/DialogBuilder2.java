package dralalio.launcher.dialog;

import kotlin.coroutines.Continuation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;

import app.core.ButtonCallback;
import app.core.Callback1;
import app.core.Callback2;
import app.core.Callback3;
import app.core.Callback4;
import app.core.ClickCallback;
import app.core.DialogViewHolder;
import app.core.PermissionHelper;
import app.core.TextInputCallback;
import app.core.UnitValue;
import app.core.ViewHost;

import dralalio.launcher.R;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Each call configures one part of a dialog. Loading and binding callbacks receive a Continuation, so
 * their work can suspend and finish later.
 */
public interface DialogBuilder2 {
    Context getContext();

    void showTitle(int titleRes, boolean allowCaps, boolean bold);

    void addCustomView(boolean titleImage, boolean bold, Callback2<? super Context, ? super Continuation<? super Drawable>, ?> onLoad);

    DialogContentBuilder getButtons();

    void setTitle(String title, int width);

    void setIcon(Drawable icon, boolean expanded, boolean fadeOutRest);

    void setPositiveButton(int textRes, Callback2<? super LauncherDialog, ? super View, UnitValue> action);

    void setCancelable(boolean cancelable);

    void setCancelOnTouchOutside(boolean cancel);

    void showAlert(CharSequence message, CharSequence title, boolean hideKeyboard, boolean dimStatusBar, boolean allowMenu, Callback3<? super LauncherDialog, ? super View, ? super Continuation<? super UnitValue>, ?> onViewCreated);

    void setContent(Callback3<? super LauncherDialog, ? super View, ? super Continuation<? super UnitValue>, ?> onCreateView);

    void setMessageRes(int textRes);

    void setTitleWithIcon(CharSequence title, Callback2<? super Context, ? super Continuation<? super Drawable>, ?> onLoad);

    void showTextInput(CharSequence title,
                       CharSequence message,
                       CharSequence initInput,
                       CharSequence inputHint,
                       Drawable icon,
                       int inputType,
                       boolean updateProgress,
                       int okRes,
                       Callback4<? super LauncherDialog, ? super CharSequence, ? super TextInputLayout, ? super EditText, UnitValue> onInput,
                       Callback3<? super LauncherDialog, ? super TextInputLayout, ? super EditText, Boolean> shouldInsert,
                       Callback3<? super LauncherDialog, ? super TextInputLayout, ? super EditText, UnitValue> onChanged);

    void dismiss();

    void setOnViewReady(Callback3<? super LauncherDialog, ? super View, ? super Continuation<? super UnitValue>, ?> onReady);

    void setItems(PermissionHelper permissionHelper, ViewHost selectedItem, boolean fillDefault, boolean checkByDefault, Callback2<? super LauncherDialog, ? super Continuation<? super UnitValue>, ?> onClick, Callback3<? super LauncherDialog, ? super Boolean, ? super Continuation<? super UnitValue>, ?> onBind);

    void setMessage(CharSequence message, boolean addPadding, boolean center);

    void setTitleText(String text);

    void setSubtitle(CharSequence text);

    void setAnimated(ViewHost viewHost, boolean wrapContent);

    void setCustomLayout(int layoutRes, int maxWidth, boolean scrollView, boolean item, boolean numbered, Callback3<? super LauncherDialog, ? super View, ? super Continuation<? super UnitValue>, ?> onBind);

    void setImage(Drawable drawable, String contentType);

    void setOnBind(Callback2<? super LauncherDialog, ? super DialogViewHolder, UnitValue> onBind);

    void setLayoutRes(int layoutRes, boolean scrollView, Callback3<? super LauncherDialog, ? super View, ? super Continuation<? super UnitValue>, ?> onBind);

    void setOnCancel(boolean onlyHandled, Callback2<? super LauncherDialog, ? super Continuation<? super UnitValue>, ?> onCancel, Callback3<? super LauncherDialog, ? super Boolean, ? super Continuation<? super UnitValue>, ?> onSwipe);

    void setNegativeButton(int textRes, boolean isDelete, boolean cancelOnTouchBlank);

    void setListItems(int selectedItem, Callback1 onClick, boolean enumerated, boolean divided);

    void setButtonText(CharSequence text, boolean simple, Callback3<? super LauncherDialog, ? super View, ? super Continuation<? super UnitValue>, ?> onCreateView);

    // Default-argument helpers: each set bit in mask marks an argument left at its default.
    public static final class DefaultImpls {
        public static void showTitle(final DialogBuilder2 $this, final int titleRes, final boolean bold, final int mask) {
            // titleRes passes through unchanged and allowCaps is always false; bit 4 resets bold
            // to false.
            $this.showTitle(titleRes, false, (mask & 4) != 0 ? false : bold);
        }

        public static void setListItems(final DialogBuilder2 $this, final int selectedItem, final boolean divided, final int mask) {
            // enumerated is taken from bit 2 itself rather than from an argument, so callers
            // choose it only through the mask.
            boolean enumerated = (mask & 2) != 0;
            boolean dividedValue = (mask & 4) != 0 ? false : divided;
            // Bit 8 installs DefaultListItemAction.INSTANCE; without it the click action is null,
            // not a caller value, so this helper never forwards a custom listener.
            $this.setListItems(selectedItem, (mask & 8) != 0 ? DefaultListItemAction.INSTANCE : null, enumerated, dividedValue);
        }

        public static void setNegativeButton(final DialogBuilder2 $this, final int textRes) {
            // Always forwards isDelete as true and cancelOnTouchBlank as false; only textRes is
            // caller-controlled.
            $this.setNegativeButton(textRes, true, false);
        }

        public static void showTextInput(final DialogBuilder2 $this, final String title, final String message, final String initInput, final Drawable icon, final int inputType, final boolean updateProgress, final int okRes, final TextInputCallback onInput, final Callback3 shouldInsert, final Callback3 onChanged, final int mask) {
            // inputHint is always null and bit 0x8 is never read. Bit 0x20 sets inputType to 1,
            // and bit 0x80 sets the OK label to R.string.button_okay. The test on bit 0x400 is
            // inverted compared with the others, but the result is the same: a set bit drops
            // onChanged.
            $this.showTextInput((mask & 0x1) != 0 ? null : title, (mask & 0x2) != 0 ? null : message, (mask & 0x4) != 0 ? null : initInput, null, (mask & 0x10) != 0 ? null : icon, (mask & 0x20) != 0 ? 1 : inputType, (mask & 0x40) != 0 ? false : updateProgress, (mask & 0x80) != 0 ? R.string.button_okay : okRes, (mask & 0x100) != 0 ? null : onInput, (mask & 0x200) != 0 ? null : shouldInsert, (mask & 0x400) == 0 ? onChanged : null);
        }

        public static void setItems(final DialogBuilder2 $this, final PermissionHelper permissionHelper, final ViewHost viewHost, final boolean fillDefault, final boolean checkByDefault, final ClickCallback onClick, final Callback3 onBind, final int mask) {
            // fillDefault, permissionHelper, viewHost and onBind always pass through; only bits 8
            // and 0x10 are read.
            $this.setItems(permissionHelper, viewHost, fillDefault, (mask & 8) != 0 ? false : checkByDefault, (mask & 0x10) != 0 ? null : onClick, onBind);
        }

        public static void setMessage(final DialogBuilder2 $this, final CharSequence message, final boolean addPadding, final boolean center, final int mask) {
            $this.setMessage(message, (mask & 2) != 0 ? false : addPadding, (mask & 4) != 0 ? false : center);
        }

        public static void setCustomLayout(final DialogBuilder2 $this, final int layoutRes, final boolean scrollView, final boolean item, final boolean numbered, final Callback3 onBind, final int mask) {
            // maxWidth is always 0. Bit 0x10 sets numbered to true, the only default here that is
            // true.
            $this.setCustomLayout(layoutRes, 0, (mask & 4) != 0 ? false : scrollView, (mask & 8) != 0 ? false : item, (mask & 0x10) != 0 ? true : numbered, (mask & 0x20) != 0 ? null : onBind);
        }

        public static void setLayoutRes(final DialogBuilder2 $this, final int layoutRes, final Callback3 onBind, final int mask) {
            // scrollView comes only from bit 2; this helper takes no scrollView argument.
            $this.setLayoutRes(layoutRes, (mask & 2) != 0, (mask & 4) != 0 ? null : onBind);
        }

        public static void showAlert(final DialogBuilder2 $this, final CharSequence message, final CharSequence title, final boolean hideKeyboard, final Callback3 onViewCreated, final int mask) {
            // dimStatusBar is always false, and allowMenu is true exactly when bit 0x10 is set.
            // Bit 0x8 is never read.
            $this.showAlert((mask & 0x1) != 0 ? null : message, (mask & 0x2) != 0 ? null : title, (mask & 0x4) != 0 ? false : hideKeyboard, false, (mask & 0x10) != 0, (mask & 0x20) != 0 ? null : onViewCreated);
        }

        public static void setButtonText(final DialogBuilder2 $this, final String text, final ButtonCallback onCreateView, final int mask) {
            // simple is true exactly when bit 0x2 is set; there is no separate argument for it.
            $this.setButtonText((mask & 0x1) != 0 ? null : text, (mask & 0x2) != 0, (mask & 0x4) != 0 ? null : onCreateView);
        }
    }
}
