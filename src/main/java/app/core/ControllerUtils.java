/*
 * Formats a media controller for logs as its package name plus its numeric playback state.
 */
package app.core;

import android.media.session.MediaController;
import android.media.session.PlaybackState;

/** Short text for a media controller in logs. */
public final class ControllerUtils {
    private ControllerUtils() {
    }

    public static String describe(MediaController controller) {
        PlaybackState state = controller.getPlaybackState();
        // A controller with no playback state yet prints s=null instead of throwing.
        return "MC(" + controller.getPackageName() + ", s=" + (state != null ? state.getState() : null) + ")";
    }
}
