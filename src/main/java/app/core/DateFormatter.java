package app.core;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * A day's date as a calendar tile shows it (weekday, month and day, abbreviated). The flag and the
 * last argument are a Kotlin default-argument call's and are not read.
 */
public final class DateFormatter {
    public final Context context;
    public final long time;

    public DateFormatter(Context context, long time, boolean flag, int mask) {
        this.context = context;
        this.time = time;
    }

    public String format() {
        return DateUtils.formatDateTime(context, time,
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
    }
}
