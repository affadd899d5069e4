package app.core;

/**
 * One calendar event as its tiles show it. An event shown in several sections has the index of
 * its last section in {@link #lastIndex} (0: one section).
 */
public final class EventData {
    public final long id;
    public final String title;
    public final long startTime;
    public final long endTime;
    public final boolean allDay;
    public final int color;
    public final String location;
    /**
     * The last section's index, so an event shown in three sections has 2.
     */
    public final int lastIndex;

    /**
     * Keeps every argument as given; nothing is checked here.
     */
    public EventData(long id, String title, long startTime, long endTime, boolean allDay, int color, String location, int lastIndex) {
        this.id = id;
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.allDay = allDay;
        this.color = color;
        this.location = location;
        this.lastIndex = lastIndex;
    }
}
