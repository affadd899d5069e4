package app.core;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** The clock's and date's current texts and formats, with listeners told on each time change. */
public interface ConnectionPool {
    void addListener(Listener l);

    void removeListener(Listener l);

    void toggleHourFormat();

    /**
     * A suspend function as Java sees it: it returns COROUTINE_SUSPENDED or the result, and
     * resumes the continuation once done.
     */
    Object reloadPatterns(Continuation<? super Unit> continuation);

    CharSequence formatDateMillis(long timestamp);

    CharSequence formatDate(Calendar cal);

    CharSequence getCurrentText();

    CharSequence getSeparator();

    int getZoneOffset();

    CharSequence formatTime(Calendar cal);

    CharSequence formatCurrentDate();

    CharSequence formatTimeMillis(long timestamp);

    interface Listener {
        void onTimeChanged(long timeMs);
    }
}
