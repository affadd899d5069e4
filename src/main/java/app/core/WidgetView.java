package app.core;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

/** The view of one hosted app widget, with the tile it shows and the holder that shows it. */
public class WidgetView extends AppWidgetHostView {
    public WidgetHolder holder;
    public WidgetTile item;

    public WidgetView(Context context) {
        super(context);
    }

    /**
     * null until setWidgetItemInfo is called.
     */
    public DataHost getWidgetItemInfo() {
        return item;
    }

    public void setWidgetItemInfo(WidgetTile item) {
        this.item = item;
    }

    /**
     * Stored only; nothing here reads it back.
     */
    public void setWidgetViewHolder(WidgetHolder holder) {
        this.holder = holder;
    }

    /** Drops what the widget showed, leaving a blank view until the provider sends new views. */
    public void reset() {
        // Leaves the view blank until the provider sends new views.
        removeAllViews();
    }
}
