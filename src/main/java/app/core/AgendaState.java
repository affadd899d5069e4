package app.core;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.text.format.DateUtils;

import java.util.Objects;

/**
 * The header's agenda: the next calendar event (read from the calendar provider while calendar
 * events are on and READ_CALENDAR is held), the location and weather lines, and whether the agenda
 * is expanded.
 */
public class AgendaState {
    public final Context context;
    public final SharedPreferences prefs;
    /**
     * Refreshes are posted to the main thread, so the calendar query in refresh runs there too.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean expanded;
    public Snapshot latest = new Snapshot(null, null, null);

    public AgendaState(Context context, SharedPreferences prefs) {
        this.context = context;
        this.prefs = prefs;
    }

    /** Told when the header's data (event, location, weather, expansion) changes. */
    public final java.util.List<Listener> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void toggle() {
        expanded = !expanded;
        notifyListeners();
    }

    public void notifyListeners() {
        for (Listener listener : listeners) {
            listener.onWidgetsUpdated();
        }
    }

    /** Reloads after the delay when asked to. */
    public void update(boolean reload, long delayMillis) {
        if (reload) {
            // Each call posts its own refresh; pending ones aren't removed, so quick calls each
            // refresh.
            handler.postDelayed(this::refresh, delayMillis);
        }
    }

    public void refresh() {
        // Only the event is read again; location and weather carry over from the last snapshot.
        latest = new Snapshot(nextEvent(System.currentTimeMillis()), latest.location, latest.weather);
        notifyListeners();
    }

    public interface Listener {
        void onWidgetsUpdated();

        boolean isWidgetsUpdated();
    }

    /** The first event of the next day that hasn't ended yet. */
    public CalendarEvent nextEvent(long now) {
        try (Cursor cursor = query(now, CalendarContract.Instances.TITLE, CalendarContract.Instances.BEGIN, CalendarContract.Instances.END)) {
            // Null both when events are off or not permitted and when the provider gives no
            // cursor.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return new CalendarEvent(cursor.getString(0), cursor.getLong(1), cursor.getLong(2));
        }
    }

    /** The events of the next day that haven't ended yet, the expanded agenda's tiles. */
    public java.util.List<EventData> events(long now) {
        java.util.List<EventData> events = new java.util.ArrayList<>();
        try (Cursor cursor = query(now, CalendarContract.Instances.EVENT_ID, CalendarContract.Instances.TITLE,
                CalendarContract.Instances.BEGIN, CalendarContract.Instances.END, CalendarContract.Instances.ALL_DAY,
                CalendarContract.Instances.DISPLAY_COLOR, CalendarContract.Instances.EVENT_LOCATION)) {
            // A null cursor leaves the list empty.
            while (cursor != null && cursor.moveToNext()) {
                events.add(new EventData(cursor.getLong(0), cursor.getString(1), cursor.getLong(2), cursor.getLong(3),
                        cursor.getInt(4) != 0, cursor.getInt(5), cursor.getString(6), 0));
            }
        }
        return events;
    }

    /** The day's instances from now on, or null while calendar events are off or not readable. */
    private Cursor query(long now, String... columns) {
        if (!prefs.getBoolean("dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", false)
                || context.checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Uri.Builder uri = CalendarContract.Instances.CONTENT_URI.buildUpon();
        // The window runs from now to 24 hours on: now = 1,000 gives instances between 1,000 and
        // 86,401,000 ms.
        ContentUris.appendId(uri, now);
        ContentUris.appendId(uri, now + DateUtils.DAY_IN_MILLIS);
        // Instances that began before now but haven't ended still count; the earliest start comes
        // first.
        return context.getContentResolver().query(uri.build(), columns,
                CalendarContract.Instances.END + " > ?", new String[]{String.valueOf(now)}, CalendarContract.Instances.BEGIN + " ASC");
    }

    public static final class Snapshot {
        public final CalendarEvent nextEvent;
        public final LocationInfo location;
        public final Weather.Info weather;

        public Snapshot(CalendarEvent nextEvent, LocationInfo location, Weather.Info weather) {
            this.nextEvent = nextEvent;
            this.location = location;
            this.weather = weather;
        }

        @Override
        public boolean equals(Object o) {
            // Equal when all three parts are equal by their own equals; two nulls count as equal.
            return o instanceof Snapshot && Objects.equals(((Snapshot) o).nextEvent, nextEvent)
                    && Objects.equals(((Snapshot) o).location, location) && Objects.equals(((Snapshot) o).weather, weather);
        }

        @Override
        public int hashCode() {
            return Objects.hash(nextEvent, location, weather);
        }
    }
}
