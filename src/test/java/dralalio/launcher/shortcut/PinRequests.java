/*
 * Builds LauncherApps.PinItemRequest objects as if another app had asked to pin a shortcut or a
 * widget, each backed by a local IPinItemRequest stub. The shortcut and widget methods wrap a
 * Request that holds one of the two infos and leaves the other null. The sample methods first
 * register the item with Robolectric's LauncherApps or AppWidgetManager shadow so the launcher can
 * look it up, then wrap it. The intent method addresses a request to AddItemActivity under
 * LauncherApps.EXTRA_PIN_ITEM_REQUEST. Accepting a request stores its options here and, for a
 * shortcut, pins it through LauncherApps.
 */
package dralalio.launcher.shortcut;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.IPinItemRequest;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.os.Process;
import java.util.Collections;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Pin requests as another app makes them through ShortcutManager.requestPinShortcut or
 * AppWidgetManager.requestPinAppWidget; accepting one does what the system does (a shortcut gets pinned).
 */
public final class PinRequests {
    /**
     * Holds the options Bundle of the last successful accept of any request built by this
     * instance. Request is an inner class, so it writes this field. It stays null until some
     * request is accepted.
     */
    public Bundle acceptedOptions;

    public LauncherApps.PinItemRequest shortcut(Context context, ShortcutInfo info) {
        // The request type tells the receiver which getter of the stub to read, so the widget info
        // is left null.
        return new LauncherApps.PinItemRequest(new Request(context, info, null), LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT);
    }

    public LauncherApps.PinItemRequest widget(Context context, AppWidgetProviderInfo info) {
        // The request type is REQUEST_TYPE_APPWIDGET, so the receiver reads
        // getAppWidgetProviderInfo and the shortcut stays null.
        return new LauncherApps.PinItemRequest(new Request(context, null, info), LauncherApps.PinItemRequest.REQUEST_TYPE_APPWIDGET);
    }

    /** A shortcut "Compose" of this app, published in LauncherApps, and a request to pin it. */
    public LauncherApps.PinItemRequest sampleShortcut(Context context) {
        // ShortcutInfo.Builder needs a short label and an intent to build. The 8x8 bitmap gives
        // the launcher an icon to draw.
        ShortcutInfo info = new ShortcutInfo.Builder(context, "compose").setShortLabel("Compose")
                .setIntent(new Intent(Intent.ACTION_VIEW))
                .setIcon(Icon.createWithBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))).build();
        // Publishing it as a dynamic shortcut makes LauncherApps queries return it, so the request
        // points at a shortcut the launcher can find.
        Shadows.shadowOf(context.getSystemService(LauncherApps.class)).addDynamicShortcut(info);
        return shortcut(context, info);
    }

    /** An installed widget provider "Clock" of this app that the launcher may bind, and a request to pin it. */
    public LauncherApps.PinItemRequest sampleWidget(Context context) {
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        // The provider is a component in this app's own package, so its package matches
        // providerInfo.packageName below.
        info.provider = new ComponentName(context, "dralalio.launcher.TestWidget");
        info.providerInfo = new ActivityInfo();
        info.providerInfo.packageName = context.getPackageName();
        info.providerInfo.name = info.provider.getClassName();
        info.providerInfo.applicationInfo = context.getApplicationInfo();
        info.providerInfo.nonLocalizedLabel = "Clock";
        info.minWidth = 40;
        info.minHeight = 40;
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(context));
        widgets.addInstalledProvider(info);
        // Binding is allowed, so the launcher can bind this provider without starting the system
        // bind dialog.
        widgets.setAllowedToBindAppWidgets(true);
        return widget(context, info);
    }

    public static Intent intent(Context context, LauncherApps.PinItemRequest request) {
        // The class name is resolved in the context's package, and the request travels as a
        // Parcelable extra.
        return new Intent().setClassName(context, "dralalio.launcher.shortcut.AddItemActivity").putExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST, request);
    }

    /**
     * This is the binder stub behind a PinItemRequest. valid starts true and turns false on the
     * first accept, so a request can be used only once.
     */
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
            // A second accept returns false and changes nothing, leaving acceptedOptions as the
            // first call set it.
            if (!valid) return false;
            valid = false;
            acceptedOptions = options;
            if (shortcut != null) {
                // The flag is set on the same ShortcutInfo object the launcher holds, so isPinned
                // reads true at once. pinShortcuts then records the pin with LauncherApps, and
                // under PinningLauncherApps the package's pinned list becomes just this id. A
                // widget request returns true without binding anything.
                shortcut.addFlags(ShortcutInfo.FLAG_PINNED);
                context.getSystemService(LauncherApps.class).pinShortcuts(shortcut.getPackage(),
                        Collections.singletonList(shortcut.getId()), Process.myUserHandle());
            }
            return true;
        }
    }
}
