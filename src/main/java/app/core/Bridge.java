/*
 * Declares Record insert, lookup, update and removal by id, name, key, id collection or range,
 * plus a nested two-string holder.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;

public interface Bridge {
    long insert(Record r);
    Record findById(long id);
    /**
     * Raw ArrayList results carry no element type, so callers must cast each element.
     */
    ArrayList findByName(String name);
    ArrayList findByKey(String key);
    ArrayList findByIds(Collection ids);
    ArrayList findRange(int a, int b);
    ArrayList findBetween(long start, long end, String q);
    void updateRange(int a, int b, String tail);
    void removeById(long id);
    void removeByName(String name);
    void delete(int a, int b);

    /**
     * Both fields are final and set once in the constructor, so a Pair cannot change.
     */
    final class Pair {
        public final String first;
        public final String second;
        public Pair(final String a, final String b) {
            this.first = a;
            this.second = b;
        }
    }
}
