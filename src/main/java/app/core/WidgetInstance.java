package app.core;

import android.appwidget.AppWidgetProviderInfo;

/** A widget bound to an id of the launcher's widget host. */
public final class WidgetInstance {
    public final int appWidgetId;
    public final AppWidgetProviderInfo providerInfo;

    /**
     * appWidgetId is the id on the launcher's widget host; providerInfo is stored as given.
     */
    public WidgetInstance(int appWidgetId, AppWidgetProviderInfo providerInfo) {
        this.appWidgetId = appWidgetId;
        this.providerInfo = providerInfo;
    }
}
