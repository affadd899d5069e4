package app.core;

import android.content.Context;

import dralalio.launcher.notification.NotificationListener;

/** The connected notification listener, with the context that reaches it. */
public final class NotificationSession {
    public final Context context;
    public final NotificationListener listener;

    /**
     * Both fields are final, so a different listener needs a new session.
     */
    public NotificationSession(Context context, NotificationListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
