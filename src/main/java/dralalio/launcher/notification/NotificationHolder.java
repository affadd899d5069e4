package dralalio.launcher.notification;

import app.core.DialogContentBase;
import dralalio.launcher.dialog.DialogManager;

/** A notification shown as a launcher dialog: the manager it shows in, its dialog content and its analytics tag. */
public final class NotificationHolder {
    /**
     * All fields are final and set only in the constructor; tag is not checked and may hold any
     * object.
     */
    public final DialogManager dialog;
    public final DialogContentBase id;
    public final Object tag;

    public NotificationHolder(DialogManager dialog, DialogContentBase id, Object tag) {
        this.dialog = dialog;
        this.id = id;
        this.tag = tag;
    }
}
