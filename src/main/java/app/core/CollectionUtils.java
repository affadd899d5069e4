/*
 * Java-callable wrappers over Kotlin's collection functions. The casts only widen generic types
 * and have no effect at run time. The functions that return a list or set build a new one and
 * leave their inputs as they were; only addAll changes its target.
 */
package app.core;

import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Kotlin's collection functions (kotlin.collections.CollectionsKt) in the forms the project calls. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** Calls action on each listener, in order. */
    public static <T> void forEachListener(Iterable<? extends T> listeners, Function1<? super T, ?> action) {
        // Iterates the Iterable directly and drops whatever action returns.
        for (T listener : listeners) {
            action.invoke(listener);
        }
    }

    /** Adds every element to target. */
    public static <T> boolean addAll(Iterable<? extends T> elements, Collection<? super T> target) {
        // True when the target changed; a set target that already holds every element gives false.
        return CollectionsKt.addAll(target, elements);
    }

    /** A list of first's elements followed by second's. */
    public static <T> List<T> concat(Iterable<? extends T> first, Collection<? extends T> second) {
        return CollectionsKt.plus((Iterable<T>) first, (Iterable<T>) second);
    }

    public static <T> boolean contains(Iterable<? extends T> elements, T element) {
        return CollectionsKt.contains(elements, element);
    }

    public static <T> List<T> minus(Iterable<? extends T> elements, Set<? extends T> removed) {
        // Drops every occurrence of each removed element, so [a, b, a] minus {a} gives [b].
        return CollectionsKt.minus((Iterable<T>) elements, (Iterable<T>) removed);
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> elements, Comparator<? super T> comparator) {
        // The sort is stable: elements the comparator calls equal keep their input order.
        return CollectionsKt.sortedWith(elements, comparator);
    }

    /** The distinct elements in first-seen order. */
    public static <T> LinkedHashSet<T> toLinkedSet(Iterable<? extends T> elements) {
        // Duplicates are dropped and the first occurrence keeps its place, so [b, a, b] gives {b,
        // a}.
        return CollectionsKt.toCollection(elements, new LinkedHashSet<T>());
    }

    public static <T> List<T> toList(Iterable<? extends T> elements) {
        return CollectionsKt.toList(elements);
    }

    public static <T> Set<T> toSet(Iterable<? extends T> elements) {
        // The set keeps first-seen order, as toLinkedSet does.
        return CollectionsKt.toSet(elements);
    }
}
