/*
 * Registers itself as a non-exported receiver for the four managed-profile actions as soon as it
 * is constructed. It then forwards each broadcast it receives, with its action, to every listener
 * added. Each instance registers a receiver of its own.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import java.util.concurrent.CopyOnWriteArrayList

/** Receives the managed-profile broadcasts and hands each to its listeners. */
class ProfileObserver(context: Context) : BroadcastReceiver() {
    /**
     * The list is copy-on-write, so a listener added during a broadcast does not disturb the
     * forwarding loop.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()

    init {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_MANAGED_PROFILE_ADDED)
            addAction(Intent.ACTION_MANAGED_PROFILE_REMOVED)
            addAction(Intent.ACTION_MANAGED_PROFILE_AVAILABLE)
            addAction(Intent.ACTION_MANAGED_PROFILE_UNAVAILABLE)
        }
        // RECEIVER_NOT_EXPORTED stops other apps from sending to this receiver.
        ContextCompat.registerReceiver(context, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    override fun onReceive(context: Context, intent: Intent) {
        for (listener in listeners) listener.onProfileBroadcast(intent, intent.action)
    }

    interface Listener {
        fun onProfileBroadcast(intent: Intent, action: String?)
    }
}
