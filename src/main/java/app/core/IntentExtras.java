package app.core;

import android.content.Intent;
import android.os.Bundle;

/** The extras that make a settings screen open at, and highlight, one entry. */
public final class IntentExtras {
    private IntentExtras() {
    }

    public static void putFragmentArgsKey(Intent intent, String key) {
        intent.putExtra(":settings:fragment_args_key", key);
        Bundle args = new Bundle();
        args.putString(":settings:fragment_args_key", key);
        intent.putExtra(":settings:show_fragment_args", args);
    }

    public static void putShowFragmentArgs(Intent intent, boolean show) {
        intent.putExtra(":settings:show_fragment_as_subsetting", show);
    }
}
