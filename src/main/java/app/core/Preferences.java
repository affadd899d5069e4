/*
 * Holds a snapshot of the stored apps, shortcuts and widgets. The no-argument constructor gives
 * empty lists; the database constructor reads each table once, at construction.
 */
package app.core;

import dralalio.launcher.savesystem.Database;
import java.util.Collections;
import java.util.List;

/** The model's stored state: the apps, pinned shortcuts and widget tiles as the database holds them. */
public class Preferences {
    public final List<AppSlot> activities;
    public final int maxActivityId;
    public final List<ShortcutRow> shortcuts;
    public final List<WidgetData> widgets;

    public Preferences() {
        activities = Collections.emptyList();
        maxActivityId = 0;
        shortcuts = Collections.emptyList();
        widgets = Collections.emptyList();
    }

    public Preferences(Database database) {
        activities = database.activityDao().getAll();
        int max = 0;
        // This finds the largest stored app id, or 0 when there are none or all ids are negative;
        // for example, ids 3, 7 and 5 give 7.
        for (AppSlot a : activities) max = Math.max(max, a.id);
        maxActivityId = max;
        shortcuts = database.shortcutDao().findAll();
        widgets = database.widgetDao().getAll();
    }
}
