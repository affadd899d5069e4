package app.core;

import java.util.ArrayList;
import java.util.Collection;

/** A list of items that also keeps its size in {@link #length}. */
public class AppItemList<T> extends ArrayList<T> {
    /**
     * Set from size() only after the collection constructor, add and addAll; other ArrayList
     * methods leave it as it was.
     */
    public int length;

    public AppItemList() {
    }

    public AppItemList(Collection<? extends T> items) {
        super(items);
        length = size();
    }

    @Override
    public boolean add(T item) {
        super.add(item);
        length = size();
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends T> items) {
        boolean changed = super.addAll(items);
        length = size();
        return changed;
    }
}
