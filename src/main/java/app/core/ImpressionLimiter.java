package app.core;

import java.util.ArrayList;

/**
 * Builds a batch of events with their ids, bounded by shared hour, total duration and count.
 */
public final class ImpressionLimiter {
    public final MeasurementConfig config;
    public ArrayList events;
    public ArrayList ids;
    public com.google.android.gms.internal.measurement.KpzAPWRuNenUvB4CmHNe65tWtSkkf source;
    public long totalDuration;

    public ImpressionLimiter(MeasurementConfig config) {
        this.config = config;
    }

    public final boolean tryAddEvent(long id, com.google.android.gms.internal.measurement.tVItz7T5RibHVW4IahZgWv0h event) {
        if (this.events == null) {
            this.events = new ArrayList();
        }
        if (this.ids == null) {
            this.ids = new ArrayList();
        }
        // All events in a batch must fall into the same hour as the first one.
        if (!this.events.isEmpty()) {
            // Timestamps are in milliseconds; 7,200,000 and 7,199,999 fall into hours 2 and 1, so
            // the second event is rejected.
            long timestampHours = ((com.google.android.gms.internal.measurement.tVItz7T5RibHVW4IahZgWv0h) this.events.get(0)).TzOj7I7jQGf() / 1000 / 60 / 60;
            long newTimestampHours = event.TzOj7I7jQGf() / 1000 / 60 / 60;
            if (timestampHours != newTimestampHours) {
                return false;
            }
        }

        long newTotalDuration = this.totalDuration + event.DDDSTkTdqbNPa9lTZI();
        MeasurementConfig config = this.config;
        config.ensureReady();

        // Rejects the event once the summed duration would reach the limit; a negative flag value
        // counts as 0.
        if (newTotalDuration >= Math.max(0, ((Integer) MeasurementFlags.MAX_BATCH_SIZE.get(null)).intValue())) {
            return false;
        }
        this.totalDuration = newTotalDuration;

        this.events.add(event);
        this.ids.add(Long.valueOf(id));
        int size = this.events.size();
        config.ensureReady();
        // Returns false when this event filled the batch; the count limit is at least 1, so a
        // batch holds one event before reporting full.
        return size < Math.max(1, ((Integer) MeasurementFlags.MAX_BATCH_COUNT.get(null)).intValue());
    }
}
