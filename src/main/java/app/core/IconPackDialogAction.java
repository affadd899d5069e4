/*
 * Configures the dialog builder passed as the single argument. It sets an image key, the buttons'
 * previous content, a message, a custom view and a preview layout. It then adds positive and
 * negative buttons whose click handlers are built from the captured fields, and returns the unit
 * instance.
 */
package app.core;

import android.graphics.drawable.Drawable;

import dralalio.launcher.R;

public final class IconPackDialogAction extends LambdaBase implements Function1 {
    public final DialogContentBase iconPack;
    public final IconAssistant iconPackLoader;
    public final ChangelogConfig iconPackListener;
    public final LauncherItem previewState;
    public final Drawable previewIcon;
    public final ConfirmAction confirmAction;
    public final PackageIdentifier cancelAction;

    @Override
    public final Object invoke(Object obj) {
        // The cast is unchecked, so any argument other than a DialogBuilder2 throws
        // ClassCastException.
        dralalio.launcher.dialog.DialogBuilder2 builder = (dralalio.launcher.dialog.DialogBuilder2) obj;
        builder.setImage("ICON_PACK");
        // Assigns iconPack straight to the buttons' previous field, not through a setter.
        builder.getButtons().previous = this.iconPack;
        builder.setMessageRes(R.string.icon_pack_dialog_default_icon_title);
        // The same iconPackLoader, iconPackListener and previewState are shared by this view and
        // the confirm and cancel handlers, so they all act on one state.
        builder.addCustomView(true, true, new PackAppIconLoader(this.iconPackLoader, this.iconPackListener, null));
        builder.setLayoutRes(R.layout.dialog_content_shortcut_preview, new PreviewContentBinder(this.previewState, this.previewIcon));
        // The trailing numbers are the default-argument masks of the helpers.
        dralalio.launcher.dialog.DialogBuilder2.DialogBuilderDefaultsKt.addPositiveButton(builder, R.string.icon_pack_dialog_default_icon_button_positive, false, true, false, new ConfirmClickHandler(this.iconPackLoader, this.previewState, this.confirmAction, null), 22);
        dralalio.launcher.dialog.DialogBuilder2.DialogBuilderDefaultsKt.addNegativeButton(builder, R.string.icon_pack_dialog_default_icon_button_negative, new CancelClickHandler(this.cancelAction, this.previewState, this.iconPackListener, null), 2);
        // The builder is changed in place, and the returned value carries no data.
        return UnitValue.instance;
    }

    public IconPackDialogAction(DialogContentBase iconPack, IconAssistant iconPackLoader, ChangelogConfig iconPackListener, LauncherItem previewState, Drawable previewIcon, ConfirmAction confirmAction, PackageIdentifier cancelAction) {
        // The 1 passed to LambdaBase matches the one-argument invoke.
        super(1);
        this.iconPack = iconPack;
        this.iconPackLoader = iconPackLoader;
        this.iconPackListener = iconPackListener;
        this.previewState = previewState;
        this.previewIcon = previewIcon;
        this.confirmAction = confirmAction;
        this.cancelAction = cancelAction;
    }
}
