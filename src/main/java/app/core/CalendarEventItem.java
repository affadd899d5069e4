/*
 * Turns one calendar event, or one section of an event split into several, into a tile item whose
 * title and subtitle are computed once in the constructor. A multi-section event (lastIndex above
 * zero) gets an "(n/m)" title suffix, shows its start time only on the first section and its end
 * time only on the last, and an all-day event shows neither. Equality and hashing follow title and
 * subtitle, item identity follows the event id, and ordering falls back to timing and then id
 * after the base comparison.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;

import dralalio.launcher.R;

public final class CalendarEventItem extends CalendarTilesAdapter.BaseItem {
    public static final Factory Companion = new Factory();
    public final TimeFormatter formatter;
    public final EventData event;
    public final long id;
    public final int color;
    public final String title;
    public final Long startTime;
    public final Long endTime;
    public final boolean hasTime;
    public final SpannableStringBuilder subtitle;

    public CalendarEventItem(Context context, TimeFormatter formatter, EventData event, long id, int section) {
        super(id, 3);
        this.formatter = formatter;
        this.event = event;
        this.id = id;
        this.color = event.color;
        new ColorValidator(this.color);

        String itemTitle = event.title;
        long endTime = event.endTime;
        long startTime = event.startTime;
        boolean allDay = event.allDay;
        int sectionCount = event.lastIndex;
        Long itemStartTime;
        // Example: lastIndex 2 and section 1 of "Meeting" give the title "Meeting (2/3)" with no
        // start and no end, because only section 0 keeps the start and only section 2 keeps the
        // end; hasTime is then false.
        if (sectionCount > 0) {
            this.title = itemTitle + " (" + (section + 1) + '/' + (sectionCount + 1) + ')';
            itemStartTime = !allDay && section == 0 ? startTime : null;
            this.endTime = !allDay && section == sectionCount ? endTime : null;

        } else {
            this.title = itemTitle;
            itemStartTime = !allDay ? startTime : null;
            this.endTime = !allDay ? endTime : null;
        }

        this.startTime = itemStartTime;
        Long endTimeItem = this.endTime;
        this.hasTime = itemStartTime != null || endTimeItem != null;

        String location = event.location;
        boolean hasLocation = !StringChecks.isEmpty(location);

        // Stays null when there is neither a time nor a location, so the tile gets no subtitle.
        SpannableStringBuilder subTitle = null;
        if (hasTime || hasLocation) {
            subTitle = new SpannableStringBuilder();

            if (itemStartTime != null && endTimeItem != null) {
                subTitle.append(formatter.formatTime((long) itemStartTime));
                subTitle.append(formatter.getRangeSeparator());
                subTitle.append(formatter.formatTime((long) endTimeItem));

            } else if (itemStartTime != null) {
                subTitle.append(formatter.formatTime((long) itemStartTime));

            } else if (endTimeItem != null) {
                // With only an end time, as on the last section of a multi-section event, the time
                // is wrapped in the calendar_event_until string resource.
                subTitle.append(context.getString(R.string.calendar_event_until, formatter.formatTime((long) endTimeItem)));
            }

            // The date is added only when a start time exists, so sections that show only an end
            // time get no date.
            if (itemStartTime != null) {
                DateFormatter dateFormatter = new DateFormatter(context, (long) itemStartTime, false, 12);
                subTitle.append(" • ");
                subTitle.append(dateFormatter.format());
            }

            if (hasLocation) {
                subTitle.append('\n');
                Object lock = ResourceHolder.lock;
                Drawable drawable = ResourceHolder.instance.getDrawable(context, R.drawable.ic_location_on_24dp);
                // A single space carries the image span, so the location icon takes one
                // character's place before the location text.
                subTitle.append(" ", new CenteredImageSpan(drawable, 1.8f, true), 0);
                subTitle.append(location);
            }
        }

        this.subtitle = subTitle;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.calendar_tile_event;
    }

    @Override
    public boolean areItemsTheSame(Object that) {
        CalendarTilesAdapter.BaseItem item = (CalendarTilesAdapter.BaseItem) that;
        // Compares event ids only, so items built from different sections of the same event count
        // as the same item.
        return item instanceof CalendarEventItem && event.id == ((CalendarEventItem) item).event.id;
    }

    @Override
    public boolean areContentsTheSame(CalendarTilesAdapter.BaseItem that) {
        // Anything other than a CalendarEventItem is rejected with IllegalArgumentException.
        if (!(that instanceof CalendarEventItem)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (!InsetsComparator.equal(title, ((CalendarEventItem) that).title)) {
            return false;
        }
        return InsetsComparator.equal(subtitle, ((CalendarEventItem) that).subtitle);
    }

    @Override
    public int compareTo(CalendarTilesAdapter.BaseItem that) {
        int compare = super.compareTo(that);
        if (compare != 0) {
            return compare;
        }
        if (!(that instanceof CalendarEventItem)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        CalendarEventItem event = (CalendarEventItem) that;
        // Boolean.compare puts items with no displayed time before timed ones. Ties then go to the
        // event's own start time, not the section's, and finally to the event id.
        compare = Boolean.compare(hasTime, event.hasTime);
        if (compare != 0) {
            return compare;
        }
        compare = InsetsComparator.compare(this.event.startTime, event.event.startTime);
        if (compare != 0) {
            return compare;
        }
        compare = InsetsComparator.compare(this.event.id, event.event.id);
        return compare;
    }

    @Override
    public boolean equals(Object that) {
        // Equality uses only title and subtitle, matching hashCode, which combines the title hash
        // with the subtitle hash when a subtitle is present.
        return that instanceof CalendarEventItem && areContentsTheSame((CalendarEventItem) that);
    }

    @Override
    public int hashCode() {
        int hash = title.hashCode() * 31;
        if (subtitle != null) {
            hash += subtitle.hashCode();
        }
        return hash;
    }

    public static final class Factory {
        public static CalendarEventItem create(Context context, TimeFormatter formatter, EventData event) {
            // Only single-section events are accepted. The item id is the event start time and the
            // section is 0; any other event throws IllegalArgumentException.
            if (event.lastIndex == 0) {
                return new CalendarEventItem(context, formatter, event, event.startTime, 0);
            }
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
    }
}
