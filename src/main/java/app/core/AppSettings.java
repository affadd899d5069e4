package app.core;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The launcher's items as the model last published them (apps first); otherwise a container key. */
public class AppSettings {
    public final List<LauncherItem> items = new CopyOnWriteArrayList<>();

    public Iterable<LauncherItem> getEventFlow() {
        return items;
    }
}
