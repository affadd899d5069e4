package app.core;

import android.content.Intent;

/** Start flags for intents the launcher starts from outside an activity task. */
public final class IntentOptions {
    private IntentOptions() {
    }

    /** With newTask set, the intent starts in a task of its own. */
    public static void apply(Intent intent, boolean newTask) {
        // Flags are only ever added here, never cleared, so flags set earlier stay.
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
