package app.core;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;
import android.os.Process;

/** The activities that create shortcuts (CREATE_SHORTCUT), as the shortcut lists show them: {@link ShortcutActivityItem}s. */
public final class ActivityEntries {
    /**
     * Not instantiable; only holds the two entry kinds.
     */
    private ActivityEntries() {
    }

    /** One that LauncherApps reports (Android 8 and later). */
    public static final class LauncherEntry extends ShortcutActivityItem.ConfigActivity {
        public final int index;
        public final IconDataSource icons;

        public LauncherEntry(LauncherActivityInfo info, int index, DataHost.Payload provider, IconDataSource icons) {
            super(info, provider);
            this.index = index;
            this.icons = icons;
        }
    }

    /** One that the package manager resolves for the CREATE_SHORTCUT intent. */
    public static final class ResolveEntry extends ShortcutActivityItem {
        public final ActivityInfo info;
        public final int index;
        public final ShortcutInfoMapper mapper;

        public ResolveEntry(ActivityInfo info, PackageManager pm, int index, DataHost.Payload provider, ShortcutInfoMapper mapper) {
            // A resolved activity carries no user, so the entry is tied to the launcher's own
            // profile.
            super(new ComponentName(info.packageName, info.name), new ComponentKey(info.packageName, Process.myUserHandle()),
                    info.loadLabel(pm).toString(), provider);
            this.info = info;
            this.index = index;
            this.mapper = mapper;
        }
    }
}
