/*
 * Wraps a Sesame shortcut as a launcher list item keyed by package and user. The constructor looks
 * up the owning app's label in the app database, except for suggestion and app-component
 * shortcuts. loadIcon returns a generated icon for suggestions, or a stored database icon for
 * quick-search entries. Otherwise it loads the shortcut's icon URI and shapes the result to the
 * theme. Launching hands the shortcut to the injected launcher.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import ninja.sesame.lib.bridge.v1.SesameShortcut;

public final class ShortcutItem extends DataHost {
    public static final ShortcutItem.Companion Companion = new ShortcutItem.Companion();
    public final SesameShortcut shortcut;
    public final ShortcutLauncher launcher;
    public final IconLoader iconLoader;
    public final String appLabel;

    public ShortcutItem(SesameShortcut shortcut, int rank, ShortcutLauncher launcher,
            DataHost.Params params, IconLoader iconLoader) {
        // A shortcut without a package name is keyed under "ninja.sesame.app.edge". The user id
        // comes from params, so the same shortcut in two user profiles gets distinct keys.
        super(new ItemKey(shortcut.packageName == null ? "ninja.sesame.app.edge" : shortcut.packageName,
                params.user.getId()), new ItemRank(rank, 3), shortcut.plainLabel, "#", 0, ItemStyle.DEFAULT, params);
        this.shortcut = shortcut;
        this.launcher = launcher;
        this.iconLoader = iconLoader;
        AppEntry entry;
        String label;
        // The database is queried only for types other than the two excluded ones, and entry is
        // assigned inside the condition. No matching row, or an excluded type, leaves appLabel
        // null.
        if (!ObjectsCompat.equals(shortcut.type, "suggestion")
                && !ObjectsCompat.equals(shortcut.type, "appComponent")
                && (entry = (AppEntry) Lists.firstOrNull(database.appDao()
                .findByPackage(shortcut.packageName, userManager.getSerialNumber()))) != null) {
            label = entry.getLabel();
        } else {
            label = null;
        }
        this.appLabel = label;
    }

    @Override
    public final Drawable loadIcon(Context context) {
        SesameShortcut shortcut = this.shortcut;
        // Suggestion shortcuts get a generated icon in the current icon style and never reach the
        // database or the icon loader.
        if (ObjectsCompat.equals(shortcut.type, "suggestion")) {
            return SuggestionIcon.Companion.create(iconStyle);
        }
        if (ObjectsCompat.equals(shortcut.type, "quickSearch")) {
            String packageName = shortcut.packageName;
            BitmapIcon icon = null;
            if (packageName != null) {
                String componentName = shortcut.componentName;
                ComponentName name;
                String className;
                // componentName is a flattened ComponentName string, and only its class part
                // narrows the icon lookup. A null or unparsable value makes the first query a
                // package-level lookup.
                if (componentName != null && (name = ComponentName.unflattenFromString(componentName)) != null) {
                    className = name.getClassName();
                } else {
                    className = null;
                }
                AppDao dao = database.appDao();
                long serial = userManager.getSerialNumber();
                byte[] bytes = dao.findIcon(packageName, className, serial);
                if (bytes == null) {
                    // fall back to the app's own icon when the component has none
                    if (className != null) {
                        // Without a class name, the first query was already the package-level
                        // lookup, so it is not repeated.
                        bytes = dao.findIcon(packageName, null, serial);
                    } else {
                        bytes = null;
                    }
                }
                if (bytes != null) {
                    Bitmap bitmap = null;
                    try {
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, null);
                    } catch (IllegalArgumentException e) {
                        // undecodable icon data falls through to the default icon
                    }
                    if (bitmap != null) {
                        icon = new BitmapIcon(bitmap);
                    }
                }
            }
            // A quick-search entry with no package, no stored icon or undecodable bytes drops
            // through to the URI-based path below rather than returning null.
            if (icon != null) {
                return icon;
            }
        }
        Uri iconUri = shortcut.iconUri;
        String plainLabel = shortcut.plainLabel;
        String packageName = shortcut.packageName;
        Drawable drawable = iconLoader.load(iconUri, plainLabel, packageName);
        // Only icons from the loader pass through the icon shaper, at the layout's icon size and
        // the theme's shape. A quick-search bitmap returned above stays as stored.
        return appearance.getIconShaper()
                .shape(drawable, layout.iconSize, theme.getIconShape());
    }

    @Override
    public final boolean isShortcut() {
        return true;
    }

    @Override
    public final void onLaunch(LaunchHost host, View view, LaunchSource source, Bundle options) {
        // The host, view, source and options are ignored; the launcher receives only the shortcut.
        launcher.launch(shortcut);
    }

    public static final class Companion {}
}
