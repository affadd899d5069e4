package app.core;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * A day's date as a calendar tile shows it (weekday, month and day, abbreviated; the year only when
 * asked). The last argument is a Kotlin default-argument mask and is not read.
 */
public final class DateFormatter {
    public final Context context;
    public final long time;
    public final boolean showYear;

    /**
     * mask is ignored, so the showYear passed in always applies.
     */
    public DateFormatter(Context context, long time, boolean showYear, int mask) {
        this.context = context;
        this.time = time;
        this.showYear = showYear;
    }

    public String format() {
        // FORMAT_NO_YEAR is needed because, without it, dates outside the current year would still
        // show their year.
        return DateUtils.formatDateTime(context, time,
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL
                        | (showYear ? DateUtils.FORMAT_SHOW_YEAR : DateUtils.FORMAT_NO_YEAR));
    }
}
