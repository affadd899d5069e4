package app.core;

import androidx.lifecycle.MutableLiveData;

import java.util.Collections;
import java.util.List;

/**
 * The fast-scroll entries of the home list: the active section publishes its section entries;
 * default sections show the default entries.
 */
public class ScrollManager {
    /**
     * Starts as an empty list, not null, so observers can read it before any section publishes.
     */
    public final MutableLiveData<List<SectionIndex.Section>> entries = new MutableLiveData<>(Collections.emptyList());
    public List<SectionIndex.Section> defaultEntries = Collections.emptyList();
    public boolean defaultShown;
    public FeedSection activeSection;

    /** Forgets which section publishes the entries. */
    public void reset() {
        // Only the publishing section is forgotten; entries keep their last value.
        activeSection = null;
    }

    /** Brings the item's section into view: that section publishes the entries. */
    public void scrollTo(LauncherItem item, FeedSection section) {
        // item is not used, and entries are not republished here.
        activeSection = section;
    }
}
