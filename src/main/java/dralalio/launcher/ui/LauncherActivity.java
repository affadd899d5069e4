package dralalio.launcher.ui;

/** An activity that hosts the launcher's dialogs. */
public class LauncherActivity extends LauncherTileState {
}
