/*
 * Registers itself for the INSTALL_SHORTCUT broadcast as soon as it is built, then passes each
 * broadcast that carries an action to every listener added so far.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.core.content.ContextCompat;
import java.util.concurrent.CopyOnWriteArrayList;

/** Receives the legacy INSTALL_SHORTCUT broadcast that other apps send, and hands it to its listeners. */
public final class ShortcutBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    public interface Listener {
        void onBroadcastReceived(Intent intent, String action);
    }

    /**
     * A copy-on-write list, so onReceive walks a snapshot: a listener added while a broadcast is
     * being delivered only gets later broadcasts.
     */
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public ShortcutBroadcastReceiver(Context context) {
        // Exported, so broadcasts from other apps reach it; a broadcast that arrives before any
        // addListener call goes to no listener.
        ContextCompat.registerReceiver(context, this, new IntentFilter(ACTION_INSTALL_SHORTCUT),
                ContextCompat.RECEIVER_EXPORTED);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        for (Listener listener : listeners) {
            listener.onBroadcastReceived(intent, action);
        }
    }
}
