/*
 * When run, reports a tile's size to its hosted widget as a single width-by-height size in dp.
 */
package app.core;

import android.os.Bundle;
import android.util.SizeF;

import java.util.Collections;

/** Tells a widget the size (in dp) that its tile gives it. */
public final class WidgetTileUpdate implements Runnable {
    private final WidgetView widgetView;
    private final int widthDp;
    private final int heightDp;

    public WidgetTileUpdate(WidgetView widgetView, int widthDp, int heightDp) {
        this.widgetView = widgetView;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    @Override
    public void run() {
        // The options bundle starts empty, and the size list holds only this one size.
        widgetView.updateAppWidgetSize(new Bundle(), Collections.singletonList(new SizeF(widthDp, heightDp)));
    }
}
