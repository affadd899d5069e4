/*
 * Applies a rename, or a reset of a custom name, to a launcher item and hands the updated data to
 * a sink. execute resolves the item through the scope, then takes one of two paths. For activity
 * items it builds fresh item info from the installed activity. For activity shortcuts it loads the
 * stored database record and rewrites its label fields. A null label means go back to the original
 * name.
 */
package app.core;

import android.content.pm.LauncherActivityInfo;
import android.database.SQLException;

import dralalio.launcher.savesystem.Database;
import dralalio.launcher.util.SwitchCaseException;
import kotlin.Unit;

public final class RenameShortcutTask extends ItemTask {

    public final LauncherItem item;
    public final String label;
    public final Repository launcherApps;
    public final AppComponents repository;
    public final Clock3 iconUpdater;

    public RenameShortcutTask(LauncherItem item, String label, CoroutineScope3 scope, AppSettings appSettings, Database database, Repository launcherApps, AppComponents repository, Clock3 iconUpdater) {
        super(false, scope, appSettings, database, 21);
        this.item = item;
        this.label = label;
        this.launcherApps = launcherApps;
        this.repository = repository;
        this.iconUpdater = iconUpdater;
    }

    @Override
    public final Object execute(AppSettings.Companion sink) {
        ItemInfo itemInfo;
        boolean customLabel;
        LauncherItem launcherItem = this.item;
        // The type checks below run on whatever the scope resolves the item to, not on the raw
        // field.
        LauncherItem launcherItem2 = this.scope.resolve(launcherItem);
        if (launcherItem2 instanceof ActivityRequest) {
            ItemInfoLoader loader = this.repository.createComponents();
            ActivityRequest activityRequest = (ActivityRequest) launcherItem2;
            ComponentKey componentKey = activityRequest.component;
            LauncherActivityInfo launcherActivityInfo = this.launcherApps.getActivityInfo(componentKey);
            // If the activity is no longer installed, nothing is sent to the sink.
            if (launcherActivityInfo != null) {
                itemInfo = activityRequest.createItemInfo();

                String label = this.label;
                // Flag 0x20 marks an item whose title was set by the user
                if (label == null) {
                    // On a reset, the custom-title flag is cleared and the activity info supplies
                    // the title again.
                    itemInfo.flags = itemInfo.flags & (~0x00000020);
                    loader.applyActivityInfo(launcherActivityInfo, itemInfo);
                } else {
                    itemInfo.flags = itemInfo.flags | 0x00000020;
                    itemInfo.title = label.toString();
                    PreferenceStore.Companion companion = PreferenceStore.Companion;
                    itemInfo.owner = loader.labelFormatter.encode(label, true);
                }
                sink.onInfo(itemInfo);
            }
        } else if (launcherItem2 instanceof ActivityShortcut) {
            ShortcutDao shortcutDao = this.database.shortcutDao();
            try {
                // The record is looked up by the component key's id; if no record is found, the
                // sink is not called.
                StoredRecord record = shortcutDao.fetchRecord(launcherItem2.getComponentKey().id);
                if (record != null) {
                    Mapper mapper = this.iconUpdater.getMapper();
                    int flags = record.flags;
                    int renamed = 0;
                    // Flag 0x80 marks a record whose label was set by the user
                    if ((flags & 0x00000080) == 128) {
                        customLabel = true;
                    } else {
                        customLabel = false;
                    }
                    if (this.label != null) {
                        // renamed is 1 when a new label is given and 0 when resetting.
                        renamed = 1;
                    }
                    update: {
                        if (renamed != 0) {
                            if (!customLabel) {
                                // The old label is saved only on the first custom rename, so the
                                // true original survives repeated renames. Example: label A
                                // renamed to B stores A; a later rename to C still keeps A.
                                record.originalLabel = record.label;
                            }
                            record.label = this.label;
                        } else {
                            if (!customLabel) {
                                // A reset on a record with no custom label changes nothing, but
                                // the record is still passed to the sink.
                                break update;
                            }
                            String originalLabel = record.originalLabel;
                            if (originalLabel != null) {
                                record.label = originalLabel;
                            }
                            record.originalLabel = null;
                        }
                        // Sets 0x80 after a rename and clears it after a reset; for example, flags
                        // 0x81 become 0x01 on reset.
                        record.flags = renamed != 0 ? flags | 0x00000080 : flags & (~0x00000080);
                        String string = record.label;
                        PreferenceStore store = mapper.store;
                        PreferenceStore.Companion companion = PreferenceStore.Companion;
                        // The encoded label is rebuilt from the final label so the two stay in
                        // step.
                        record.encodedLabel = store.encode(string, true);
                    }
                    sink.onRecord(record);
                }
            } catch (SQLException e) {
                // Database errors are reported, not rethrown, and the task still returns Unit.
                ActivityErrorHandler.report(e);
            }
        } else {
            // Any other resolved item kind aborts with the item's string form.
            throw new SwitchCaseException(launcherItem2.toString());
        }
        return Unit.INSTANCE;
    }
}
