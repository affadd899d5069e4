package app.core;

import java.text.DateFormat;
import java.util.Date;

/** Bound in ServiceModule by {@link TimeFormatterFactory}: formats times of day (short form) and time ranges. */
public class TimeFormatter {
    public String formatTime(long time) {
        // Uses the default locale's short style, read again on each call.
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(time));
    }

    /** What stands between a range's start and end times. */
    public String getRangeSeparator() {
        // An en dash with a space on each side.
        return " – ";
    }
}
