package app.core;

import android.app.Activity;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

/** The running home activity's window, as the home page's gestures reach it. */
public class AppLifecycle {
    public final Activity activity;

    public AppLifecycle(Activity activity) {
        this.activity = activity;
    }

    public AppLifecycle getGestureDispatcher() {
        return this;
    }

    /** Shows or hides the status bar over the home screen. */
    public void dispatch(StatusBarAction action) {
        WindowInsetsController controller = activity.getWindow().getInsetsController();
        if (action == StatusBarAction.PEEK_STATUS_BAR) {
            controller.show(WindowInsets.Type.statusBars());
        } else {
            controller.hide(WindowInsets.Type.statusBars());
        }
    }
}
