package dralalio.launcher.shortcut;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPinItemRequest;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.Bundle;
import android.os.Process;
import java.util.Collections;

/**
 * Pin requests as another app makes them through ShortcutManager.requestPinShortcut or
 * AppWidgetManager.requestPinAppWidget; accepting one does what the system does (a shortcut gets pinned).
 */
public final class PinRequests {
    public Bundle acceptedOptions;

    public LauncherApps.PinItemRequest shortcut(Context context, ShortcutInfo info) {
        return new LauncherApps.PinItemRequest(new Request(context, info, null), LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT);
    }

    public LauncherApps.PinItemRequest widget(Context context, AppWidgetProviderInfo info) {
        return new LauncherApps.PinItemRequest(new Request(context, null, info), LauncherApps.PinItemRequest.REQUEST_TYPE_APPWIDGET);
    }

    public static Intent intent(Context context, LauncherApps.PinItemRequest request) {
        return new Intent().setClassName(context, "dralalio.launcher.shortcut.AddItemActivity").putExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST, request);
    }

    private final class Request extends IPinItemRequest.Stub {
        private final Context context;
        private final ShortcutInfo shortcut;
        private final AppWidgetProviderInfo widget;
        private boolean valid = true;

        Request(Context context, ShortcutInfo shortcut, AppWidgetProviderInfo widget) {
            this.context = context;
            this.shortcut = shortcut;
            this.widget = widget;
        }

        @Override public boolean isValid() { return valid; }
        @Override public ShortcutInfo getShortcutInfo() { return shortcut; }
        @Override public AppWidgetProviderInfo getAppWidgetProviderInfo() { return widget; }
        @Override public Bundle getExtras() { return null; }

        @Override
        public boolean accept(Bundle options) {
            if (!valid) return false;
            valid = false;
            acceptedOptions = options;
            if (shortcut != null) {
                context.getSystemService(LauncherApps.class).pinShortcuts(shortcut.getPackage(),
                        Collections.singletonList(shortcut.getId()), Process.myUserHandle());
            }
            return true;
        }
    }
}
