package app.core;

import java.util.HashSet;
import java.util.Set;

/**
 * Membership comes from the filter set while size comes from the source, so the two can disagree.
 */
public final class FilteredSet<E> extends AbstractSetView<E> {
    public final Set<?> filter;

    public final SourceCollection<E> source;

    public FilteredSet(HashSet filter, SourceCollection source) {
        this.filter = filter;
        this.source = source;
    }

    @Override
    public final boolean contains(Object element) {
        return this.filter.contains(element);
    }

    @Override
    public final int size() {
        return this.source.size();
    }
}
