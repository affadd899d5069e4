package app.core;

import android.media.session.MediaController;

import java.util.Comparator;

import dralalio.launcher.notification.MediaSessionMonitor;

/** Orders media sessions so that playing ones come first; the order is otherwise kept. */
public final class SessionOrder<T extends MediaController> implements Comparator<T> {
    public final MediaSessionMonitor monitor;

    public SessionOrder(MediaSessionMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public int compare(T a, T b) {
        // Compares b's state with a's so playing sessions come first; equal states give 0, so a
        // stable sort keeps their order.
        return Boolean.compare(MediaSessionMonitor.isPlaying(b.getPlaybackState()),
                MediaSessionMonitor.isPlaying(a.getPlaybackState()));
    }
}
