package app.core;

import android.app.Activity;

/**
 * Reports the current screen to analytics for the given activity.
 */
public final class ScreenSwitchTask extends EventTask {
    public final Activity activity;
    public final AnalyticsController controller;
    public final String screenKey;
    public final String title;

    public ScreenSwitchTask(AnalyticsController controller, Activity activity, String screenKey, String title) {
        super(controller, true);
        this.controller = controller;
        this.activity = activity;
        this.screenKey = screenKey;
        this.title = title;
    }

    @Override
    public final void execute() {
        Analytics client = this.controller.client;
        // The client is checked before use, because execute can run after construction, on
        // whatever thread the task runs on.
        AnalyticsGuard.check(client);
        Activity activity = this.activity;
        // The activity is passed wrapped in an ActivityRef together with the task's key.
        client.setCurrentScreen(new ActivityRef<>(activity), this.screenKey, this.title, super.key);
    }
}
