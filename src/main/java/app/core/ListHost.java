package app.core;

import java.util.List;

/** The list a long-pressed item sits in; {@link ListRefresher} loads its items anew and shows them. */
public interface ListHost {
    /** Its items as they are stored now (called off the main thread). */
    Loaded loadItems();

    /** Shows these items; animate tells whether the change is animated. */
    void setItems(List<LauncherItem> items, boolean animate);

    /** What a load gives. */
    interface Loaded {
        List<LauncherItem> getItems();
    }
}
