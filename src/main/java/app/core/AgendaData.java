package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The Kustom apps the header tells about its calendar event (as the "calendar-event" variable):
 * the widget maker first, the live wallpaper maker second; each is a target while installed.
 */
public final class AgendaData {
    public final Target primary;
    public final Target secondary;
    public final Context sender;

    public AgendaData(Context sender) {
        this.sender = sender;
        this.primary = new Target(installed(sender, "org.kustom.widget"));
        this.secondary = new Target(installed(sender, "org.kustom.wallpaper"));
    }

    /**
     * Checked once at construction; installing or removing either app later doesn't change its
     * target.
     */
    private static boolean installed(Context context, String packageName) {
        try {
            // Flags 0: only whether the package resolves for this user matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static final class Target {
        public final boolean enabled;

        public Target(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
