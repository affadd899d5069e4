/*
 * Holds a context and a launcher dialog listener as final fields set once by the constructor, with
 * no behavior of its own.
 */
package app.core;

import android.content.Context;

public final class DialogController2 {

    public final Context context;
    public final dralalio.launcher.dialog.LauncherDialog.DialogListener listener;

    public DialogController2(final Context context, final dralalio.launcher.dialog.LauncherDialog.DialogListener listener) {
        this.context  = context;
        this.listener = listener;
    }
}
