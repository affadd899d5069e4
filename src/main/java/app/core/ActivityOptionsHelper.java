package app.core;

import android.app.ActivityOptions;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/** Launch animations for activities started from the launcher. */
public final class ActivityOptionsHelper {
    private ActivityOptionsHelper() {
    }

    /** The activity grows out of the tapped view; null without a view. */
    public static Bundle makeOptions(View view) {
        if (view == null) {
            return null;
        }
        return ActivityOptions.makeClipRevealAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle();
    }

    /** The same as {@link #makeOptions}. */
    public static Bundle makeBundle(View view) {
        return makeOptions(view);
    }

    /** A plain fade, for starts that have no view to grow from. */
    public static Bundle makeDefaultOptions(Context context) {
        return ActivityOptions.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
    }
}
