package app.core;

import android.app.Activity;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import dralalio.launcher.model.HomeActivityLifecycleCallbacks;

/** The app-wide view of the home activity: its lifecycle, and its window as the home page's gestures reach it. */
public class AppLifecycle {
    public final HomeActivityLifecycleCallbacks lifecycle = new HomeActivityLifecycleCallbacks();
    /**
     * Null after the no-argument constructor until assigned; dispatch needs it set.
     */
    public Activity activity;

    /** Components that follow the app's state, such as the clock text. */
    public final java.util.ArrayList<DotsController> registry = new java.util.ArrayList<>();

    /** Callers waiting for an activity result, by request code. */
    public final java.util.HashMap<Integer, kotlin.jvm.functions.Function2<Integer, android.content.Intent, kotlin.Unit>> pendingResults = new java.util.HashMap<>();

    /** Commands for the home list (scroll to top), handed to the home activity. */
    public final CommandBus commands = new CommandBus();

    public CommandBus commands() {
        return commands;
    }

    /** The home activity now, held weakly. */
    public java.lang.ref.WeakReference<Activity> currentActivity() {
        // Wraps the field's value at call time, so a later reassignment of activity is not seen
        // through it.
        return new java.lang.ref.WeakReference<>(activity);
    }

    public AppLifecycle() {
    }

    public AppLifecycle(Activity activity) {
        this.activity = activity;
    }

    public HomeActivityLifecycleCallbacks getLifecycle() {
        return lifecycle;
    }

    public AppLifecycle getRegistry() {
        return this;
    }

    public void addListener(DotsController listener) {
        registry.add(listener);
    }

    public AppLifecycle getGestureDispatcher() {
        return this;
    }

    /** Shows or hides the status bar over the home screen. */
    public void dispatch(StatusBarAction action) {
        // Window.getInsetsController needs API 30 or later.
        WindowInsetsController controller = activity.getWindow().getInsetsController();
        if (action == StatusBarAction.PEEK_STATUS_BAR) {
            controller.show(WindowInsets.Type.statusBars());
        } else {
            controller.hide(WindowInsets.Type.statusBars());
        }
    }

    /** The home activity hands its results on here. */
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // Uses remove rather than get, so each waiting caller is answered once. A code with no
        // waiter, or one already answered, is dropped.
        kotlin.jvm.functions.Function2<Integer, android.content.Intent, kotlin.Unit> pending = pendingResults.remove(requestCode);
        if (pending != null) {
            pending.invoke(resultCode, data);
        }
    }
}
