package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.R;
import kotlin.Lazy;

/**
 * The header's views (layout home_agenda): clock and date, the agenda row with the next event,
 * the location and weather lines. It remembers the item and snapshot it shows, so a rebind only
 * touches what changed.
 */
public final class AgendaHolder extends ItemHolder {
    public final TextView titleView;
    public final TextView subtitleView;
    public final View agendaContainer;
    public final TextView startView;
    public final TextView endView;
    public final TextView locationView;
    public final ImageView icon;
    public final TextView weatherView;
    public final ImageView weatherIconView;
    public final Lazy<FontSettings> fontsLazy;
    /** The expanded agenda's calendar tiles. */
    public final RecyclerView tilesView;
    public final CalendarTilesAdapter tiles;
    public AgendaItem boundItem;
    public AgendaState.Snapshot lastSnapshot;
    public boolean compact;

    public AgendaHolder(Context context, View view, Lazy<FontSettings> fontsLazy, CalendarTilesAdapter tiles) {
        super(context, view, false);
        this.fontsLazy = fontsLazy;
        this.tiles = tiles;
        tilesView = view.findViewById(R.id.calendar_tiles);
        tilesView.setLayoutManager(new LinearLayoutManager(context));
        tilesView.setAdapter(tiles);
        titleView = view.findViewById(R.id.clock);
        subtitleView = view.findViewById(R.id.date);
        agendaContainer = view.findViewById(R.id.agenda_container);
        startView = view.findViewById(R.id.agenda_event_title);
        endView = view.findViewById(R.id.agenda_event_time);
        locationView = view.findViewById(R.id.location_text);
        icon = view.findViewById(R.id.location_icon);
        weatherView = view.findViewById(R.id.weather_text);
        weatherIconView = view.findViewById(R.id.weather_icon);
    }

    /** Shows whether the agenda is expanded; its event time and the day's event tiles show only then. */
    public void bindItem(AgendaItem item) {
        boolean expanded = item.agendaState.expanded;
        agendaContainer.setActivated(expanded);
        // Collapsed, the tiles are GONE, so they take no space in the header.
        tilesView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        if (expanded) {
            // Queries the calendar provider on the calling thread at each expanded bind; the tiles
            // hold events from now through the next 24 hours.
            tiles.show(item.agendaState.events(System.currentTimeMillis()));
            // The expanded agenda grows the header to show its tiles; the next collapsed bind sets its fixed height again.
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.requestLayout();
        }
        // Collapsed always hides the event time. Expanded shows it only when it has text and the
        // title shows, else leaves it as it was.
        if (!expanded) {
            endView.setVisibility(View.GONE);
        } else if (endView.getText().length() > 0 && startView.getVisibility() == View.VISIBLE) {
            endView.setVisibility(View.VISIBLE);
        }
    }

    /** Whether an event shows in the agenda. */
    public boolean isCalendarVisible() {
        // Follows the title view's visibility from the last bind, not a fresh calendar read.
        return startView.getVisibility() == View.VISIBLE;
    }
}
