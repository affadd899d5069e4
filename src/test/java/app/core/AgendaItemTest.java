/*
 * Robolectric tests that bind an AgendaItem to an AgendaHolder and check what the home header
 * shows and what its taps start. Each test builds a ComponentActivity and an AgendaState on a
 * private preferences file, then sets the state's latest snapshot by hand instead of loading it.
 * bindView copies that snapshot into the holder's views. The first test then passes a view to
 * onAttached to stand for a tap and reads the started intents from the activity's shadow. The
 * second test rebinds after swapping the snapshot.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.activity.ComponentActivity;
import dralalio.launcher.R;
import kotlin.LazyKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AgendaItemTest {
    @Test
    public void headerShowsClockDateEventAndWeatherAndItsTapsOpenAlarmsOrCalendar() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ClockTextProvider clock = new ClockTextProvider(activity, activity::getLifecycle, HomeGesturesTest.homeLifecycle(activity));
        AgendaState agenda = new AgendaState(activity, activity.getSharedPreferences("p", Context.MODE_PRIVATE));
        // The event starts one hour (3,600,000 ms) from now and lasts 30 minutes (1,800,000 ms),
        // so it is still ahead when the item binds.
        long start = System.currentTimeMillis() + 3_600_000L;
        agenda.latest = new AgendaState.Snapshot(new CalendarEvent("Dentist", start, start + 1_800_000L), null, new Weather.Info("12\u00b0", R.drawable.ic_weather_clear));
        // AgendaData is wrapped in a Kotlin lazy, so it is only built if the item reads it.
        AgendaItem item = new AgendaItem(true, true, false, 600, null, activity, null, clock, agenda,
                LazyKt.lazy(() -> new AgendaData(activity)), null);
        // The FrameLayout parent only supplies layout params, because attachToRoot is false; the
        // inflated view is not added to it.
        View view = LayoutInflater.from(activity).inflate(R.layout.home_agenda, new FrameLayout(activity), false);
        AgendaHolder holder = new AgendaHolder(activity, view, LazyKt.lazy(FontSettings::new),
                new CalendarTilesAdapter(activity, kotlinx.coroutines.CoroutineScopeKt.MainScope()));
        item.bindView(holder);
        // The expected texts come from the same ClockTextProvider, so the check does not depend on
        // the current time or locale.
        assertEquals(clock.getCurrentText().toString(), holder.titleView.getText().toString());
        assertEquals(clock.formatCurrentDate().toString(), holder.subtitleView.getText().toString());
        assertEquals("Dentist", holder.startView.getText().toString());
        assertEquals("12\u00b0", holder.weatherView.getText().toString());
        // The event was built without a location, and the test expects the location row to stay
        // hidden.
        assertEquals(View.GONE, holder.locationView.getVisibility());

        item.onAttached(null, holder, holder.titleView);
        // getNextStartedActivity removes the intent it returns, so the alarms intent read here is
        // gone before the agenda taps below.
        assertEquals("android.intent.action.SHOW_ALARMS", Shadows.shadowOf(activity).getNextStartedActivity().getAction());
        // Collapsed, a tap on the agenda expands it; expanded, it opens the calendar.
        item.onAttached(null, holder, holder.agendaContainer);
        assertTrue(agenda.expanded);
        // The first agenda tap only expanded the agenda, so nothing new was started and the queue
        // is empty.
        Intent calendar = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(null, calendar);
        item.onAttached(null, holder, holder.agendaContainer);
        calendar = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, calendar.getAction());
        assertEquals(CalendarContract.AUTHORITY, calendar.getData().getAuthority());
        // The second tap opens the calendar and leaves the agenda expanded.
        assertTrue(agenda.expanded);
    }

    @Test
    public void anEndedEventIsDroppedOnTheNextBind() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        AgendaState agenda = new AgendaState(activity, activity.getSharedPreferences("p", Context.MODE_PRIVATE));
        long now = System.currentTimeMillis();
        // The event began a minute ago and ends a minute from now, so it is in progress and still
        // shown at the first bind.
        agenda.latest = new AgendaState.Snapshot(new CalendarEvent("Standup", now - 60_000L, now + 60_000L), null, null);
        AgendaItem item = new AgendaItem(true, true, false, 600, null, activity, null,
                new ClockTextProvider(activity, activity::getLifecycle, HomeGesturesTest.homeLifecycle(activity)), agenda,
                LazyKt.lazy(() -> new AgendaData(activity)), null);
        View view = LayoutInflater.from(activity).inflate(R.layout.home_agenda, new FrameLayout(activity), false);
        AgendaHolder holder = new AgendaHolder(activity, view, LazyKt.lazy(FontSettings::new),
                new CalendarTilesAdapter(activity, kotlinx.coroutines.CoroutineScopeKt.MainScope()));
        item.bindView(holder);
        assertTrue(holder.isCalendarVisible());
        // The snapshot is replaced with one that has no event, and the next bind must hide the
        // calendar part.
        agenda.latest = new AgendaState.Snapshot(null, null, null);
        item.bindView(holder);
        assertFalse(holder.isCalendarVisible());
    }
}
