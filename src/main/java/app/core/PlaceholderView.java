package app.core;

import android.content.Context;

/** Stands in a widget's place while the host is not listening; WidgetHost swaps it for the real view. */
public final class PlaceholderView extends WidgetView {
    /**
     * Built exactly like a WidgetView; it adds no behaviour of its own.
     */
    public PlaceholderView(Context context) {
        super(context);
    }
}
