package app.core;

import android.os.Bundle;

/**
 * Logs one analytics event when run; it is always session-scoped, and no explicit timestamp is
 * set.
 */
public final class EventLogTask extends EventTask {
    public final AnalyticsTracker2 analytics;
    public final Long timestamp;
    public final String eventName;
    public final String eventOrigin;
    public final Bundle params;
    public final boolean immediate;
    public final boolean sessionScoped;


    public EventLogTask(AnalyticsTracker2 analyticsTracker, String eventName, String eventOrigin, Bundle params, boolean immediate) {
        super(analyticsTracker, true);
        this.analytics = analyticsTracker;
        // Null means run substitutes the task's default timestamp.
        this.timestamp = null;
        this.eventName = eventName;
        this.eventOrigin = eventOrigin;
        this.params = params;
        this.immediate = immediate;
        this.sessionScoped = true;
    }

    @Override
    public final void run() {
        Long timestamp = this.timestamp;
        // Example: a null timestamp with defaultTimestamp 1000 logs the event at 1000.
        long safeTimestamp = timestamp == null ? this.defaultTimestamp : timestamp;
        AnalyticsClient client = this.analytics.client;
        // Validation happens before logEvent, so a failing check stops the event from being sent.
        AnalyticsGuard.validate(client);
        client.logEvent(
                this.eventName,
                this.eventOrigin,
                this.params,
                this.immediate,
                this.sessionScoped,
                safeTimestamp
        );
    }
}
