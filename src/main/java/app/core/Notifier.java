package app.core;

/** Bound in ServiceModule by {@link NotifierFactory}; the model builds its folders (type 6) through it. */
public class Notifier {
    private final DataHost.Payload payload;

    public Notifier() {
        this(null);
    }

    public Notifier(DataHost.Payload payload) {
        this.payload = payload;
    }

    /** The folder of that id, named as its stored row is. */
    public FolderItem createFolderItem(int id) {
        ShortcutRow row = payload.getDatabase().shortcutDao().findById(id);
        // A folder with no stored row is still built, with an empty label.
        return new FolderItem(id, row == null ? "" : row.label, payload);
    }
}
