package app.core;

import android.content.Context;

/** The launcher screen that pages and requests are opened from. */
public class Launcher {
    /**
     * The context that links and pages are opened from, as LinkOpener uses it.
     */
    public final Context context;

    public Launcher(Context context) {
        this.context = context;
    }
}
