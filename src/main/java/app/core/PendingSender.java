/*
 * Fires a PendingIntent with an extra fill-in intent and an activity options Bundle.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Sends a PendingIntent with activity options. */
public final class PendingSender {
    private PendingSender() {
    }

    public static void send(PendingIntent pendingIntent, Context context, Intent intent, Bundle options)
            throws PendingIntent.CanceledException {
        // Request code 0, with no finish callback, handler or required permission. Throws
        // CanceledException when the PendingIntent can no longer be sent.
        pendingIntent.send(context, 0, intent, null, null, null, options);
    }
}
