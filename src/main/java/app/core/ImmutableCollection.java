package app.core;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * Base for collections that reject every mutating call with UnsupportedOperationException.
 */
public abstract class ImmutableCollection extends AbstractCollection implements Serializable {
   public static final Object[] EMPTY_ARRAY = new Object[0];

   @Override
   @Deprecated
   public final boolean add(Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   @Deprecated
   public final boolean addAll(Collection collection) {
      throw new UnsupportedOperationException();
   }

   @Override
   @Deprecated
   public final void clear() {
      throw new UnsupportedOperationException();
   }

   @Override
   @Deprecated
   public final boolean remove(Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   @Deprecated
   public final boolean removeAll(Collection collection) {
      throw new UnsupportedOperationException();
   }

   @Override
   @Deprecated
   public final boolean retainAll(Collection collection) {
      throw new UnsupportedOperationException();
   }

   public ImmutableAsList asList() {
      throw null;
   }

   int copyIntoArray(Object[] array) {
      throw null;
   }

   /**
    * Null means no backing array is exposed, so toArray must copy element by element.
    */
   Object[] internalArray() {
      return null;
   }

   int startIndex() {
      throw new UnsupportedOperationException();
   }

   int endIndex() {
      throw new UnsupportedOperationException();
   }

   abstract boolean isPartial();

   @Override
   public Iterator iterator() {
      return this.unmodifiableIterator();
   }

   public abstract UnmodifiableIterator unmodifiableIterator();

   /**
    * Follows the Collection contract: fills the given array when it fits, else allocates one of
    * the same component type.
    */
   @Override
   public final Object[] toArray(Object[] array) {
      // null check
      array.getClass();
      int length = array.length;
      int size = this.size();
      // Too small: copy straight from the backing array range when there is one, otherwise
      // allocate and fill.
      if(length < size) {
         Object[] internal = this.internalArray();
         if(internal != null) {
            return Arrays.copyOfRange(internal, this.startIndex(), this.endIndex(), array.getClass());
         } else {
            array = (Object[])Array.newInstance(array.getClass().getComponentType(), size);
            this.copyIntoArray(array);
            return array;
         }
      } else {
         // A larger array gets a null just after the last element, marking where the elements end.
         if(length > size) {
            array[size] = null;
         }

         this.copyIntoArray(array);
         return array;
      }
   }

   @Override
   public final Object[] toArray() {
      // Passing an empty array forces a new array of exactly the collection's size.
      return this.toArray(EMPTY_ARRAY);
   }
}
