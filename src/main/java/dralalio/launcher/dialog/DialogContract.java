package dralalio.launcher.dialog;

/** What the widget definitions take from the dialog layer. */
public interface DialogContract {
    /** Told about the dialogs a widget flow shows. */
    interface DialogListener {
    }
}
