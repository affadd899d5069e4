package app.core;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.Collections;
import java.util.List;

import dralalio.launcher.savesystem.Database;
import dralalio.launcher.shortcut.ShortcutCreationException;
import dralalio.launcher.shortcut.UserCanceledShortcutCreationException;

/** Bound in ServiceModule by {@link ShortcutRepositoryFactory}: stores the shortcuts that are pinned to the launcher. */
public class ShortcutRepository {
    private final Database database;
    private final UserManager userManager;
    private final LauncherApps launcherApps;

    public ShortcutRepository(Database database, Context context) {
        this.database = database;
        this.userManager = context.getSystemService(UserManager.class);
        this.launcherApps = context.getSystemService(LauncherApps.class);
    }

    /** Accepts a shortcut pin request and stores the shortcut; the container is where the caller shows it. */
    public ShortcutRow handlePinRequest(LauncherApps.PinItemRequest request, Object container) {
        if (!request.isValid() || request.getRequestType() != LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT) {
            throw new ShortcutCreationException(2, "Invalid pin item request: Type: " + request.getRequestType()
                    + ", isValid: " + request.isValid(), null);
        }
        ShortcutInfo info = request.getShortcutInfo();
        if (info == null) {
            throw new ShortcutCreationException(2, "Pin item request doesn't have shortcut", null);
        }
        if (!request.accept()) {
            throw new UserCanceledShortcutCreationException(0);
        }
        CharSequence label = info.getShortLabel() != null ? info.getShortLabel() : info.getLongLabel();
        String text = label == null ? "" : label.toString();
        ShortcutRow row = new ShortcutRow(0, info.getPackage(), info.getActivity() == null ? null : info.getActivity().getClassName(),
                userManager.getSerialNumberForUser(info.getUserHandle()), info.getId(), "", "", text, text.toLowerCase(),
                0, null, System.currentTimeMillis(), 1, 0, 0, null,
                info.getLongLabel() == null ? null : info.getLongLabel().toString(), info.getRank());
        database.shortcutDao().insert(row);
        return row;
    }

    /** Takes each stored deep shortcut's label from the app again, unless the user renamed it (flag 0x80). */
    public void refresh() {
        for (ShortcutRow row : database.shortcutDao().findAll()) {
            UserHandle user = userManager.getUserForSerialNumber(row.user);
            if (row.shortcutId == null || user == null || (row.flags & 0x80) != 0) continue;
            List<ShortcutInfo> found = launcherApps.getShortcuts(new LauncherApps.ShortcutQuery().setPackage(row.packageName)
                    .setShortcutIds(Collections.singletonList(row.shortcutId))
                    .setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED | LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC
                            | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST), user);
            if (found == null || found.isEmpty() || found.get(0).getShortLabel() == null) continue;
            row.label = found.get(0).getShortLabel().toString();
            row.normalizedLabel = row.label.toLowerCase();
            database.shortcutDao().update(row);
        }
    }
}
