package dralalio.launcher.dialog;

/** The scope a dialog's image loader runs in. */
public interface LauncherScope {
}
