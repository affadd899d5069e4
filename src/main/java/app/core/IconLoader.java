package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

/**
 * One icon of an icon pack: the pack's resources and the drawable's name. An app's custom icon is
 * kept as one, by the app's component, in the preferences.
 */
public final class IconLoader {
    /**
     * A key is this prefix plus the flattened component, and its value is "package/name".
     */
    private static final String KEY_PREFIX = "dralalio.launcher.key.CUSTOM_ICON.";

    public final ChangelogConfig pack;
    public final Info info;

    public IconLoader(ChangelogConfig pack, String name) {
        this.pack = pack;
        this.info = new Info(pack.packageName, name);
    }

    /** The drawable; null when the pack doesn't hold it (any more). */
    public Drawable loadDrawable() {
        // getIdentifier returns 0 when the pack lacks the name, which gives null here.
        int id = pack.resources.getIdentifier(info.name, "drawable", info.packageName);
        return id == 0 ? null : pack.resources.getDrawable(id, null);
    }

    /** Makes this the custom icon of the app's component. */
    public void storeFor(Context context, ComponentName component) {
        // apply() writes to disk later, but reads in this process see the new value at once.
        prefs(context).edit().putString(KEY_PREFIX + component.flattenToString(), info.packageName + "/" + info.name).apply();
    }

    /** The component's own icon is shown again. */
    public static void clear(Context context, ComponentName component) {
        prefs(context).edit().remove(KEY_PREFIX + component.flattenToString()).apply();
    }

    /** The component's custom icon; null when it has none or its pack is no longer installed. */
    public static IconLoader stored(Context context, ComponentName component) {
        String value = prefs(context).getString(KEY_PREFIX + component.flattenToString(), null);
        if (value == null) {
            return null;
        }
        // The package is the text before the first '/' and the name is everything after it. For
        // example, "a.b/ic_x" gives a.b and ic_x.
        String packageName = value.substring(0, value.indexOf('/'));
        try {
            // A NameNotFoundException means the pack isn't installed, so the custom icon reads as
            // none.
            Context packContext = context.createPackageContext(packageName, 0);
            return new IconLoader(new ChangelogConfig(packContext.getResources(), packageName), value.substring(packageName.length() + 1));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The id of the component's custom icon ("package/name"); null when it has none. */
    public static String storedId(Context context, ComponentName component) {
        // Unlike stored, this does not check whether the pack is still installed.
        return prefs(context).getString(KEY_PREFIX + component.flattenToString(), null);
    }

    /** Makes the icon with that id the component's custom icon; null gives it its own icon again. */
    public static void storeId(Context context, ComponentName component, String id) {
        // A null id removes the key rather than storing a null value.
        if (id == null) {
            clear(context, component);
        } else {
            prefs(context).edit().putString(KEY_PREFIX + component.flattenToString(), id).apply();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Which icon it is: the pack's package and the drawable's name. */
    public static final class Info {
        public final String packageName;
        public final String name;

        public Info(String packageName, String name) {
            this.packageName = packageName;
            this.name = name;
        }
    }
}
