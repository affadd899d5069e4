package dralalio.launcher.ui;

/** Base of the launcher's full-screen activities (home, wallpapers). */
public class LauncherTileState extends BaseActivity {
}
