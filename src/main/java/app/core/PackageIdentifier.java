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
    /** The home list's adapter and the home page it shows. */
    public HomeAdapter adapter;
    public Object currentSection;

    /** Shows the page's items in the home list; the adapter keeps the list itself, so later in-place changes reach it. */
    public void submitItems(List<BaseViewHolder> items, boolean animate) {
        setItems(items, animate);
        if (adapter != null) {
            adapter.submit(items);
        }
    }

    public void refreshLayout() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public Object currentSection() {
        return currentSection;
    }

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
