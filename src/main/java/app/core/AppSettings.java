package app.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The launcher's items as the model last published them (apps first), and what the settings' feed
 * pages are made with; otherwise a container key.
 */
public class AppSettings {
    /** What the settings' feed pages (the credits page) are made with. */
    public ConfigStore configStore;
    public ItemBuilder appInfo;
    public FeedSection.Payload feedState;

    public final List<LauncherItem> items = new CopyOnWriteArrayList<>();

    public Iterable<LauncherItem> getEventFlow() {
        return items;
    }
}
