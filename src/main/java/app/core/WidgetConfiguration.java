package app.core;

import android.appwidget.AppWidgetProviderInfo;

/** What a new widget is made from: its id (0 for a new one), its provider and the renderer's settings. */
public final class WidgetConfiguration {
    public final int appWidgetId;
    public final AppWidgetProviderInfo providerInfo;
    public final Object settings;

    /**
     * appWidgetId is 0 when no widget id is bound yet; settings is stored untyped.
     */
    public WidgetConfiguration(int appWidgetId, AppWidgetProviderInfo providerInfo, Object settings) {
        this.appWidgetId = appWidgetId;
        this.providerInfo = providerInfo;
        this.settings = settings;
    }
}
