/*
 * A one-argument callback that fills a DialogBuilder2 with a title-style string resource and a
 * fixed message saying the check is unavailable below Android 12.
 */
package app.core;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogBuilder2;

public final class Android12Notice extends ArityLambda implements OneArgFunction {
    public static final Android12Notice instance = new Android12Notice();

    public Android12Notice() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        DialogBuilder2 builder = (DialogBuilder2) obj;
        builder.setMessageRes(R.string.deep_links_check_title);
        // The trailing false, false and 6 are passed through unchanged to the builder's default
        // helper.
        DialogBuilder2.Defaults.applyMessage(builder, "Cannot check that on below Android 12", false, false, 6);
        return UnitValue.INSTANCE;
    }
}
