package app.core;

import java.util.AbstractList;
import java.util.RandomAccess;

/** The shared empty list of home items; EmptyRects is the same empty list under the type its callers name. */
@SuppressWarnings("rawtypes")
public class EmptyItemList extends AbstractList implements RandomAccess {
    /**
     * One shared instance; AbstractList's add and set throw, so it stays empty.
     */
    public static final EmptyItemList INSTANCE = new EmptyItemList();

    EmptyItemList() {
    }

    @Override
    public Object get(int index) {
        // Every index is out of range because the size is always zero.
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
