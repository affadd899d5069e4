package app.core;

import android.content.Context;

import de.Maxr1998.modernpreferences.PreferenceScreen;
import dralalio.launcher.ui.LauncherTileState;

/** A settings sub-screen: built into its parent screen under its key; its rows log their clicks under its name. */
public abstract class ScreenBase {
    public final Context context;
    public final ConfigStore configStore;
    /** The key the screen is added under in its parent. */
    public final String sharedPreferences;
    public final String screenName;

    public ScreenBase(Dependencies dependencies, String key) {
        this.context = dependencies.context;
        this.configStore = dependencies.configStore;
        // The key is also the screen name, so row clicks are logged under the same key the screen
        // is added under.
        this.sharedPreferences = key;
        this.screenName = key;
    }

    /**
     * This key is supplied by each subclass; it does not come from the constructor's key.
     */
    public abstract String getPreferenceKey();

    public abstract PreferenceScreen buildScreen(LauncherTileState tileState, PreferenceScreen.Builder parentScreen);
}
