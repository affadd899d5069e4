/*
 * Collapses the notification shade by reflectively calling StatusBarManager.collapsePanels on the
 * status bar service.
 */
package app.core;

import android.content.Context;

/** Closes the system's notification shade. */
public class ShadeExpander {
    public final Context context;

    public ShadeExpander(Context context) {
        this.context = context;
    }

    public void collapse() {
        try {
            Class.forName("android.app.StatusBarManager").getMethod("collapsePanels")
                    .invoke(context.getSystemService("statusbar"));
        } catch (Exception e) {
            // Any reflective or permission failure is logged and the shade stays as it was.
            ErrorLogger.log(e);
        }
    }
}
