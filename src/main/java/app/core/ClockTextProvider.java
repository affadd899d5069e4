/*
 * Keeps a formatted clock string and date/time formatters current on the main thread. The
 * constructor resolves the time zone, builds patterns from the locale and the 12/24-hour setting,
 * registers a time broadcast receiver and a settings observer, and subscribes to both lifecycles.
 * Broadcasts and setting changes all go through refresh, which acts only while resumed: it moves
 * the shared calendar to now, rebuilds currentText and notifies listeners. onPause unregisters the
 * receiver and stops refreshes, and onResume registers it again and refreshes once.
 */
package app.core;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.format.DateFormat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class ClockTextProvider implements DotsController, ConnectionPool, LifecycleOwner.LifecycleObserver {

    public static final Companion Companion = new Companion();

    /**
     * Starts false, so no refresh runs before the first onResume; the constructor fills
     * currentText directly instead.
     */
    public boolean resumed;
    /**
     * Guards registerReceiver and onPause so the receiver is registered or unregistered at most
     * once per resume/pause cycle.
     */
    public boolean receiverRegistered;

    public final Context context;
    public final Handler handler;
    public final ArrayList<ConnectionPool.Listener> listeners;

    public String datePattern;
    public String timePattern;
    public String compactTimePattern;
    public Calendar calendar;
    /**
     * When non-null, buildText shows this hour at minute zero instead of the real time; set and
     * cleared only by toggleHourFormat.
     */
    public Integer forcedHour;
    /**
     * Offset from UTC in milliseconds, taken at the moment setTimeZone last ran.
     */
    public int zoneOffset;
    public CharSequence currentText;

    public final BroadcastReceiver timeReceiver;
    public final String separator = "–";

    public ClockTextProvider(Context context, LifecycleOwner lifecycleOwner,
                             AppLifecycle appLifecycle) {
        this.context = context;
        listeners = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper());
        SettingsObserver observer = new SettingsObserver(handler);
        timeReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                // For a zone change the calendar is rebuilt from the "time-zone" extra before
                // refreshing; tick and time-set broadcasts only refresh.
                if (InsetsComparator.equals("android.intent.action.TIMEZONE_CHANGED",
                        intent.getAction())) {
                    setTimeZone(intent.getStringExtra("time-zone"));
                }
                refresh();
            }
        };
        setTimeZone(null);
        updatePatterns();
        // Must run before the check below, because it sets the receiverRegistered flag that gates
        // registering the settings observer.
        registerReceiver();
        currentText = buildText();
        appLifecycle.getRegistry().addListener(this);
        if (receiverRegistered) {
            // Watching the time_12_24 setting makes a 12/24-hour switch rerun updatePatterns and
            // refresh.
            context.getContentResolver().registerContentObserver(
                    Settings.System.getUriFor("time_12_24"), true, observer);
        }
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @Override
    public final void onResume() {
        registerReceiver();
        if (!resumed) {
            resumed = true;
            refresh();
        }
    }

    public final void updatePatterns() {
        Locale locale = Locale.getDefault();
        String pattern = DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm";
        timePattern = DateFormat.getBestDateTimePattern(locale, pattern);
        // Replaces "a" and then " " with empty text, so a pattern such as "h:mm a" would become
        // "h:mm"; formatTime, and therefore currentText, uses this compact form, while
        // formatTimeMillis keeps the full timePattern.
        String compact = StringChecks.replace(timePattern, "a", "");
        compact = StringChecks.replace(compact, " ", "");
        compactTimePattern = compact;
        datePattern = DateFormat.getBestDateTimePattern(locale, "EEE, MMMd");
    }

    public final void refresh() {
        // While paused nothing is updated, so currentText stays as it was until onResume.
        if (!resumed) {
            return;
        }
        long timeMs = System.currentTimeMillis();
        Calendar cal = calendar;
        if (cal == null) cal = null;
        cal.setTimeInMillis(timeMs);
        currentText = buildText();
        // Every listener receives the same timeMs that was just written into the calendar.
        for (ConnectionPool.Listener l : listeners) {
            l.onTimeChanged(timeMs);
        }
    }

    // With a forced hour, formats that hour on the hour; otherwise the current time.
    public final CharSequence buildText() {
        Calendar time = null;
        Integer hour = forcedHour;
        // Fields 11 and 12 are Calendar.HOUR_OF_DAY and MINUTE; for example, forcedHour 9 yields
        // 09:00 today in the default zone, not in the calendar's zone, with the current seconds
        // kept.
        if (hour != null) {
            int h = hour;
            Calendar custom = Calendar.getInstance();
            custom.set(11, h);
            custom.set(12, 0);
            time = custom;
        }
        if (time == null) {
            time = calendar;
            if (time == null) time = null;
        }
        return formatTime(time);
    }

    @Override
    public final void addListener(ConnectionPool.Listener l) {
        // Adding a listener that is already present is ignored.
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public final void setTimeZone(String zoneId) {
        TimeZone tz = zoneId != null ? TimeZone.getTimeZone(zoneId) : TimeZone.getDefault();
        calendar = Calendar.getInstance(tz);
        // The offset includes daylight saving as of now; a later transition is not reflected until
        // setTimeZone runs again.
        zoneOffset = tz.getOffset(System.currentTimeMillis());
    }

    @Override
    public final void onPause() {
        if (receiverRegistered) {
            context.unregisterReceiver(timeReceiver);
            receiverRegistered = false;
        }
        if (resumed) {
            resumed = false;
        }
    }

    public final void registerReceiver() {
        if (!receiverRegistered) {
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.TIME_TICK");
            filter.addAction("android.intent.action.TIME_SET");
            filter.addAction("android.intent.action.TIMEZONE_CHANGED");
            context.registerReceiver(timeReceiver, filter, null, handler);
            // Each new registration resets the zone to the device default, replacing any zone
            // taken earlier from a broadcast extra.
            setTimeZone(null);
        }
    }

    @Override
    public final void toggleHourFormat() {
        // A second call returns the display to the real time.
        if (forcedHour != null) {
            forcedHour = null;
        } else {
            // The first set flag from 12 down to 6 wins; hours 8 and 7 each accept either of two
            // flags, and no flag set gives 5.
            forcedHour = FeatureFlags.prefersHour12 ? 12
                    : FeatureFlags.prefersHour11 ? 11
                    : FeatureFlags.prefersHour10 ? 10
                    : FeatureFlags.prefersHour9 ? 9
                    : (FeatureFlags.prefersHour8 || FeatureFlags.prefersHour8Alt) ? 8
                    : (FeatureFlags.prefersHour7 || FeatureFlags.prefersHour7Alt) ? 7
                    : FeatureFlags.prefersHour6 ? 6 : 5;
        }
        refresh();
    }

    @Override
    public final Object reloadPatterns(Continuation<? super Unit> continuation) {
        // Runs synchronously; the continuation is never used and Unit is returned directly.
        updatePatterns();
        return Unit.INSTANCE;
    }

    @Override
    public final CharSequence formatDateMillis(long timestamp) {
        String pattern = datePattern;
        if (pattern == null) pattern = null;
        return DateFormat.format(pattern, timestamp);
    }

    @Override
    public final CharSequence formatDate(Calendar cal) {
        String pattern = datePattern;
        if (pattern == null) pattern = null;
        return DateFormat.format(pattern, cal);
    }

    @Override
    public final CharSequence getCurrentText() {
        return currentText;
    }

    @Override
    public final void removeListener(ConnectionPool.Listener l) {
        listeners.remove(l);
    }

    @Override
    public final CharSequence getSeparator() {
        return separator;
    }

    @Override
    public final int getZoneOffset() {
        return zoneOffset;
    }

    @Override
    public final CharSequence formatTime(Calendar cal) {
        String pattern = compactTimePattern;
        if (pattern == null) pattern = null;
        return DateFormat.format(pattern, cal);
    }

    @Override
    public final CharSequence formatCurrentDate() {
        // Formats the shared calendar, so the result reflects the last refresh or setTimeZone
        // rather than the present instant.
        Calendar cal = calendar;
        if (cal == null) cal = null;
        return formatDate(cal);
    }

    @Override
    public final CharSequence formatTimeMillis(long timestamp) {
        String pattern = timePattern;
        if (pattern == null) pattern = null;
        return DateFormat.format(pattern, timestamp);
    }

    public final class SettingsObserver extends ContentObserver {
        @Override
        public final void onChange(boolean selfChange) {
            updatePatterns();
            refresh();
        }

        @Override
        public final void onChange(boolean selfChange, Uri uri) {
            updatePatterns();
            refresh();
        }

        public SettingsObserver(Handler handler) {
            super(handler);
        }
    }

    public static final class Companion { }
}
