package dralalio.launcher.widget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import app.core.WidgetConfiguration;
import app.core.WidgetInstance;

/**
 * Makes app widgets: allocates an id of the launcher's widget host and binds the provider to it through
 * AppWidgetManager. (The smallest form the pin flow needs; the home page's widget work adds to it.)
 */
public class WidgetManager {
    /** The host id that WidgetHost uses too. */
    public static final int HOST_ID = 4354;

    public final Context context;
    public final AppWidgetManager appWidgetManager;
    public final AppWidgetHost appWidgetHost;

    /** The flow that asked for a widget, still waiting for it. */
    public interface ActiveListener {
        boolean isActive();
    }

    public static class WidgetCreationException extends Exception {
        public WidgetCreationException(String message) {
            super(message);
        }
    }

    public WidgetManager(Context context) {
        this.context = context;
        this.appWidgetManager = AppWidgetManager.getInstance(context);
        this.appWidgetHost = new AppWidgetHost(context, HOST_ID);
    }

    /**
     * Binds a new widget of the configuration's provider, with the given options, for the listener's flow
     * while it is active. The container the widget goes into is the caller's.
     */
    public WidgetInstance createWidget(WidgetConfiguration configuration, Object container, Bundle options,
            boolean configure, ActiveListener listener) throws WidgetCreationException {
        AppWidgetProviderInfo info = configuration.providerInfo;
        if (!listener.isActive()) {
            throw new WidgetCreationException("The request is no longer active");
        }
        int appWidgetId = appWidgetHost.allocateAppWidgetId();
        // The own profile binds through the plain form, which needs no cross-profile permission.
        boolean bound = Process.myUserHandle().equals(info.getProfile())
                ? appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, info.provider, options)
                : appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, info.getProfile(), info.provider, options);
        if (!bound) {
            appWidgetHost.deleteAppWidgetId(appWidgetId);
            throw new WidgetCreationException("Binding " + info.provider + " is not allowed");
        }
        return new WidgetInstance(appWidgetId, info);
    }
}
