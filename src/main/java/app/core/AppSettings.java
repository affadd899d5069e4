package app.core;


/**
 * The launcher's items as the model has them (apps first), and what the settings' feed pages are
 * made with; otherwise a container key.
 */
public class AppSettings {
    /** What a change task hands the model's batch: an app's changed row, a shortcut's changed row. */
    public interface Companion {
        void onInfo(ItemInfo info);

        void onRecord(StoredRecord record);
    }

    /** What the settings' feed pages (the credits page) are made with. */
    public ConfigStore configStore;
    public ItemBuilder appInfo;
    public FeedSection.Payload feedState;

    /** The launcher's model, read when asked. */
    public kotlin.Lazy<ItemRepository> model;

    /** The launcher's items: the apps of the list, then the pinned shortcuts (folders among them). */
    public java.util.List<LauncherItem> loadEntries() {
        java.util.ArrayList<LauncherItem> entries = new java.util.ArrayList<>();
        // Before a model is given, the result is empty rather than an error.
        if (model == null) return entries;
        entries.addAll(model.getValue().getVisibleItems());
        // Only a LauncherModel has pages; they are added after the apps, so apps always come
        // first.
        if (model.getValue() instanceof LauncherModel) entries.addAll(((LauncherModel) model.getValue()).getPages());
        return entries;
    }

    /** The apps of the list (for Sesame's shortcuts of each), or none before a model is given. */
    public Iterable<? extends LauncherItem> getVisibleItems() {
        return model == null ? java.util.Collections.emptyList() : model.getValue().getVisibleItems();
    }
}
