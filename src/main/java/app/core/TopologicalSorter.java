/*
 * Orders items so each comes after everything it depends on, using depth-first search over a map
 * from each item to its dependencies. visit appends finished items to an output list the caller
 * supplies, and keeps the items on the current path in a set to detect cycles.
 */
package app.core;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.HashSet;

public final class TopologicalSorter<T> {
	public final Pools.SimplePool buffer = new Pools.SimplePool(10);

	public final SimpleArrayMap<T, ArrayList<T>> dependencies = new SimpleArrayMap<>();

	public final ArrayList<T> sorted = new ArrayList<>();

	public final HashSet<T> visited = new HashSet<>();

	/**
	 * With A depending on B, visit(A) visits B first and gives output [B, A]; meeting an item
	 * already on the current path throws.
	 */
	public final void visit(T obj, ArrayList<T> arrayList, HashSet<T> hashSet) {
		int size;
		if (arrayList.contains(obj)) {
			return;
		}
		if (hashSet.contains(obj)) {
			throw new RuntimeException("This graph contains cyclic dependencies");
		}
		hashSet.add(obj);
		ArrayList<T> arrayList2 = dependencies.getOrDefault(obj, null);
		if (arrayList2 != null && (size = arrayList2.size()) > 0) {
			int i = 0;
			while (true) {
				visit(arrayList2.get(i), arrayList, hashSet);
				if (i == size - 1) {
					break;
				} else {
					i++;
				}
			}
		}
		// Taking the item off the path before adding it to the output means a dependency shared by
		// two items is later skipped as done, not reported as a cycle.
		hashSet.remove(obj);
		arrayList.add(obj);
	}
}
