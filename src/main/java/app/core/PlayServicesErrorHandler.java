package app.core;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint("HandlerLeak")
public final class PlayServicesErrorHandler extends BaseHandler {
    public final Availability availability;
    public final Context appContext;

    public PlayServicesErrorHandler(Availability availability, Context context) {
        // Falls back to the main looper so the handler can be built on a thread that has no
        // looper.
        super((Looper.myLooper() == null) ? Looper.getMainLooper() : Looper.myLooper());
        this.availability = availability;

        // Keeps the application context so the handler does not hold an activity.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                int minVersion = PlayServices.minVersion;
                Availability availability = this.availability;
                Context context = this.appContext;

                // The minimum version is replaced by the availability error code for the current
                // device.
                minVersion = availability.getErrorCode(context, minVersion);

                AtomicBoolean atomicBoolean = SharedFlags.enabled;
                // Only these error codes are user-resolvable and get a notification
                switch (minVersion) {
                    case 1:
                    case 2:
                    case 3:
                    case 9:
                        Intent intent = availability.getErrorResolutionIntent(minVersion, context, "n");

                        PendingIntent pi = null;
                        if (intent != null) {
                            // 0x8000000 is FLAG_UPDATE_CURRENT, so a pending notification intent
                            // is updated instead of duplicated.
                            pi = PendingIntent.getActivity(context, 0, intent, PendingIntentFlags.immutableFlag | 0x8000000);
                        }
                        // Shows the notification even when no resolution intent exists, in which
                        // case the pending intent is null.
                        availability.showErrorNotification(context, minVersion, pi);

                }

        }

    }

}
