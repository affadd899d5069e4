package app.core;

/**
 * A view of a window of another immutable list, shifting every index by the offset.
 */
public final class ImmutableSubList extends ImmutableList {
   public final transient int offset;
   public final transient int size;
   public final ImmutableList list;

   @Override
   public final ImmutableList subList(int fromIndex, int toIndex) {
      // Bounds are checked against this view's size before being shifted into the backing list.
      Preconditions.checkRange(fromIndex, toIndex, this.size);
      return this.list.subList(fromIndex + this.offset, toIndex + this.offset);
   }

   @Override
   public final Object get(int index) {
      Preconditions.checkIndex(index, this.size);
      return this.list.get(index + this.offset);
   }

   @Override
   public final boolean isPartial() {
      return true;
   }

   @Override
   public final int startIndex() {
      // Indexes into the shared backing array, so both ends add this view's offset to the parent's
      // start.
      return this.list.startIndex() + this.offset;
   }

   @Override
   public final int endIndex() {
      // End is start plus size, e.g. parent start 2, offset 3, size 4 gives 5 to 9.
      return this.list.startIndex() + this.offset + this.size;
   }

   @Override
   public final Object[] internalArray() {
      return this.list.internalArray();
   }

   @Override
   public final int size() {
      return this.size;
   }

   public ImmutableSubList(ImmutableList list, int offset, int size) {
      super();
      this.list = list;
      this.offset = offset;
      this.size = size;
   }
}
