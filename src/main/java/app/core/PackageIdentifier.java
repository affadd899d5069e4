package app.core;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

/**
 * The home screen's pages: the section shown now ({@link #getState()}), the sections opened
 * before it, and the items the list shows.
 */
public class PackageIdentifier {
    /**
     * The head of the deque is the section shown now; push and peek both work on the head.
     */
    private final Deque<FeedSection> sections = new ArrayDeque<>();
    public final MutableLiveData<List<BaseViewHolder>> items = new MutableLiveData<>(Collections.emptyList());
    public boolean animate;
    /** The home list's adapter and the home page it shows. */
    public HomeAdapter adapter;
    public Object currentSection;
    /** The home page under the first section opened, shown again when that one closes. */
    private Object below;

    public void submitItems(List<BaseViewHolder> items, boolean animate) {
        setItems(items, animate);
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
        } else {
            // Only the first section opened records the page beneath it, so that back can restore
            // that page.
            below = currentSection;
        }
        currentSection = section;
        sections.push(section);
        section.attach();
        section.refresh();
    }

    /** Closes the section shown now and shows the one below it again; false when none is below. */
    public boolean back() {
        // Closing the last section returns to the recorded page, but only when that page is a
        // BaseFragment.
        if (sections.size() == 1 && below instanceof BaseFragment) {
            sections.pop().cancel();
            ((BaseFragment) below).attach();
            return true;
        }
        // Otherwise at least two sections must be open; the bottom one is never popped here.
        if (sections.size() < 2) {
            return false;
        }
        // The closed section is cancelled before the one beneath it resumes and refreshes.
        sections.pop().cancel();
        FeedSection section = sections.peek();
        currentSection = section;
        section.onResume();
        section.refresh();
        return true;
    }

    public boolean canRemoveFrom(FeedSection parent) {
        // True only when parent is open and is not the only open section.
        return sections.size() > 1 && sections.contains(parent);
    }

    public boolean canRemoveAll() {
        return sections.size() > 1;
    }

    /** Shows the page's items in the home list; the adapter keeps the list itself, so later in-place changes reach it. */
    public void setItems(List<BaseViewHolder> items, boolean animate) {
        this.animate = animate;
        this.items.setValue(items);
        // The adapter may be unset before the list binds; the LiveData still receives the items.
        if (adapter != null) {
            adapter.submit(items);
        }
    }
}
