package app.core;

import android.content.pm.ActivityInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.PackageManager;

/** The activities that create shortcuts (CREATE_SHORTCUT), as the shortcut lists show them. */
public final class ActivityEntries {
    private ActivityEntries() {
    }

    /** One that LauncherApps reports (Android 8 and later). */
    public static final class LauncherEntry {
        public final LauncherActivityInfo info;
        public final int index;
        public final ShortcutProvider provider;
        public final IconDataSource icons;

        public LauncherEntry(LauncherActivityInfo info, int index, ShortcutProvider provider, IconDataSource icons) {
            this.info = info;
            this.index = index;
            this.provider = provider;
            this.icons = icons;
        }
    }

    /** One that the package manager resolves for the CREATE_SHORTCUT intent. */
    public static final class ResolveEntry {
        public final ActivityInfo info;
        public final PackageManager pm;
        public final int index;
        public final ShortcutProvider provider;
        public final ShortcutInfoMapper mapper;

        public ResolveEntry(ActivityInfo info, PackageManager pm, int index, ShortcutProvider provider, ShortcutInfoMapper mapper) {
            this.info = info;
            this.pm = pm;
            this.index = index;
            this.provider = provider;
            this.mapper = mapper;
        }
    }
}
