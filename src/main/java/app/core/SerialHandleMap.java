package app.core;

import androidx.collection.LongSparseArray;

/** Map from a long key (a user serial, a layer id) to a value. */
public class SerialHandleMap<E> extends LongSparseArray<E> {
}
