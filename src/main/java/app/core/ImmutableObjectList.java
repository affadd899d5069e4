package app.core;

/**
 * 使用数组存储元素的不可变列表。
 */
public final class ImmutableObjectList extends ImmutableCollection2 {

    public static final ImmutableObjectList EMPTY = new ImmutableObjectList(0, new Object[0]);

    /**
     * The array may be longer than length. Only slots 0 to length - 1 belong to the list.
     */
    public final transient Object[] elements;
    // number of elements in use, starting at index 0
    public final transient int length;

    @Override
    public Object get(int i) {
        IndexChecks.checkElementIndex(i, length);
        Object element = elements[i];
        // getClass() throws NullPointerException if the slot holds null, so get never returns
        // null.
        element.getClass();
        return element;
    }

    public ImmutableObjectList(int length, Object[] elements) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public int copyIntoArray(Object[] dst) {
        // dst must hold at least length elements. The return value is the number copied.
        System.arraycopy(elements, 0, dst, 0, length);
        return length;
    }

    @Override
    public Object[] internalArray() {
        // This is the backing array itself, including any slots past length.
        return elements;
    }

    @Override
    public int internalArrayStart() {
        return 0;
    }

    @Override
    public int internalArrayEnd() {
        return length;
    }

    @Override
    public int size() {
        return length;
    }

    @Override
    public boolean isPartialView() {
        return false;
    }
}
