package app.core;

import android.content.Intent;

/** Extras that make a system settings screen open at, and point out, one entry. */
public final class IntentExtras {
    /**
     * System Settings reads the entry under this exact name, so it must not change.
     */
    private static final String FRAGMENT_ARGS_KEY = ":settings:fragment_args_key";

    private IntentExtras() {
    }

    public static void putFragmentArgsKey(Intent intent, String key) {
        intent.putExtra(FRAGMENT_ARGS_KEY, key);
    }

    public static void putShowFragmentArgs(Intent intent, boolean show) {
        intent.putExtra(":settings:show_fragment_args", show);
    }
}
