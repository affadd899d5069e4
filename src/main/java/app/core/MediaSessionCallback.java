/*
 * A session callback on one controller whose package is blocked. When that session starts playing
 * and the monitor still lists it to unblock, the callback detaches itself, unblocks the package
 * and gives the monitor its controller list with this one in front.
 */
package app.core;

import android.media.session.MediaController;
import android.media.session.PlaybackState;

import java.util.ArrayList;
import java.util.List;

import dralalio.launcher.notification.MediaSessionMonitor;

/**
 * Watches a hidden player's session; once it plays again its package is unblocked and the player
 * is shown again.
 */
public final class MediaSessionCallback extends MediaController.Callback {
    public final MediaSessionMonitor monitor;
    public final MediaController controller;

    public MediaSessionCallback(MediaSessionMonitor monitor, MediaController controller) {
        this.monitor = monitor;
        this.controller = controller;
    }

    @Override
    public void onPlaybackStateChanged(PlaybackState state) {
        // Both must hold: a pause, or a controller already taken off toUnblock, changes nothing.
        if (!MediaSessionMonitor.isPlaying(state) || !monitor.toUnblock.contains(controller)) {
            return;
        }
        // Unregistering first means later state changes on this session don't run the unblock
        // again.
        controller.unregisterCallback(this);
        // Builds a new list with this controller at index 0, leaving monitor.controllers as it was
        // until updateControllers receives the new list.
        List<MediaController> all = new ArrayList<>(monitor.controllers);
        all.add(0, controller);
        monitor.removeBlockedPackage(controller.getPackageName());
        monitor.updateControllers(all);
    }
}
