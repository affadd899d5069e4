/*
 * Pairs a title with start and end times in millis, formats them as a short time range in the
 * default locale, and treats two events as equal when their title text and both times match.
 */
package app.core;

import java.text.DateFormat;
import java.util.Date;
import java.util.Objects;

/** One calendar event instance as the header shows it. */
public final class CalendarEvent {
    public final Title title;
    public final Timing timing;

    public CalendarEvent(String title, long startMillis, long endMillis) {
        this.title = new Title(title);
        this.timing = new Timing(startMillis, endMillis);
    }

    /** Start and end time; an event already under way shows only its end. */
    public String formatTime(long now) {
        DateFormat format = DateFormat.getTimeInstance(DateFormat.SHORT);
        String end = format.format(new Date(timing.endMillis));
        // When now is at or after the start, even past the end, only "– end" is shown. Otherwise
        // the text is "start – end".
        return now >= timing.startMillis ? "\u2013 " + end : format.format(new Date(timing.startMillis)) + " \u2013 " + end;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the same three values that hashCode hashes, so equal events always share a
        // hash.
        return o instanceof CalendarEvent && ((CalendarEvent) o).title.text.equals(title.text)
                && ((CalendarEvent) o).timing.startMillis == timing.startMillis && ((CalendarEvent) o).timing.endMillis == timing.endMillis;
    }

    @Override
    public int hashCode() {
        return Objects.hash(title.text, timing.startMillis, timing.endMillis);
    }

    public static final class Title {
        public final String text;

        public Title(String text) {
            this.text = text;
        }
    }

    public static final class Timing {
        public final long startMillis;
        public final long endMillis;

        public Timing(long startMillis, long endMillis) {
            this.startMillis = startMillis;
            this.endMillis = endMillis;
        }
    }
}
