/*
 * Launcher item for an installed app, built from its ApplicationInfo. The item is keyed by package
 * name and user, and its label is loaded through the PackageManager. createIcon loads the app's
 * own icon and lets a registered icon provider replace it. The icon pack manager then turns the
 * result into the final drawable.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

public final class PackageLauncherItem extends BaseLauncherItem {
    public final ApplicationInfo applicationInfo;
    public final PackageManager packageManager;


    public PackageLauncherItem(ApplicationInfo applicationInfo, PackageManager packageManager, UserHandle userHandle, DataHost.Dependencies dependencies) {
        // The label must be computed in a static helper because the super call has to run before
        // any fields are assigned.
        super(new ComponentKey(applicationInfo.packageName, userHandle),
                loadLabelString(applicationInfo, packageManager),
                dependencies);

        this.applicationInfo = applicationInfo;
        this.packageManager = packageManager;
    }

    // Loads the label once and converts it to a String.
    private static String loadLabelString(ApplicationInfo applicationInfo, PackageManager packageManager) {
        CharSequence label = applicationInfo.loadLabel(packageManager);
        // loadLabel returns a CharSequence, so toString is only called when it is not already a
        // String.
        return label instanceof String ? (String) label : label.toString();
    }


    @Override
    public final Drawable createIcon(Context context) {
        Drawable drawable = this.applicationInfo.loadIcon(this.packageManager);
        IconProvider iconProvider = IconRegistry.getIconProvider();
        ConfigStore iconManager = this.iconManager;
        ComponentKey key = componentKey;

        Drawable iconDrawable;
        // With no provider registered, iconDrawable stays null and the raw app icon is used below.
        if (iconProvider != null) {
            int sortKey = iconManager.getSortKey();
            iconDrawable = iconProvider.getIcon(this.context, drawable, key, sortKey);
        } else {
            iconDrawable = null;
        }

        // A provider's icon is always passed with the flag false, while the raw app icon takes the
        // flag from IconShape.isEnabled().
        return iconDrawable != null
                ? iconManager.getIconPackManager().createDrawable(iconDrawable, key.userHandle, false)
                : iconManager.getIconPackManager().createDrawable(drawable, key.userHandle, IconShape.isEnabled());
    }
}
