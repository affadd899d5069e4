package app.core;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

/**
 * The home screen's pages: the section shown now ({@link #getState()}), the sections opened
 * before it, and the items the list shows.
 */
public class PackageIdentifier {
    private final Deque<FeedSection> sections = new ArrayDeque<>();
    public final MutableValue<List<BaseViewHolder>> items = new MutableValue<>(Collections.emptyList());
    public boolean animate;

    public FeedSection getState() {
        return sections.peek();
    }

    /** Shows the section above the one shown now. */
    public void navigate(FeedSection section) {
        FeedSection previous = sections.peek();
        if (previous != null) {
            previous.onPause();
        }
        sections.push(section);
        section.attach();
        section.refresh();
    }

    /** Closes the section shown now and shows the one below it again; false when none is below. */
    public boolean back() {
        if (sections.size() < 2) {
            return false;
        }
        sections.pop().cancel();
        FeedSection section = sections.peek();
        section.onResume();
        section.refresh();
        return true;
    }

    public boolean canRemoveFrom(FeedSection parent) {
        return sections.size() > 1 && sections.contains(parent);
    }

    public boolean canRemoveAll() {
        return sections.size() > 1;
    }

    public void setItems(List<BaseViewHolder> items, boolean animate) {
        this.animate = animate;
        this.items.setValue(items);
    }
}
