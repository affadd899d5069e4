package app.core;

import android.content.pm.LauncherActivityInfo;

/** Fills an app's row from its installed activity: the app's own title and its search form. */
public class ItemInfoLoader {
    public final PreferenceStore labelFormatter;

    public ItemInfoLoader(PreferenceStore labelFormatter) {
        this.labelFormatter = labelFormatter;
    }

    public final void applyActivityInfo(LauncherActivityInfo info, ItemInfo itemInfo) {
        itemInfo.title = info.getLabel().toString();
        // The search form is encoded from the title just set; swapping these two lines would
        // encode the old title.
        itemInfo.owner = labelFormatter.encode(itemInfo.title, true);
    }
}
