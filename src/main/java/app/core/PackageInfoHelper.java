/*
 * Static wrapper around a PackageManager activity query.
 */
package app.core;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/** Package manager queries. */
public final class PackageInfoHelper {
    private PackageInfoHelper() {
    }

    /**
     * Passes flags 0, so the query uses no extra match flags.
     */
    public static List<ResolveInfo> queryActivities(PackageManager pm, Intent intent) {
        return pm.queryIntentActivities(intent, 0);
    }
}
