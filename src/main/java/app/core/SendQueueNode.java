package app.core;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public abstract class SendQueueNode<E> extends LockFreeLinkedListNode implements ValueStore<E> {
   public abstract void onClosed(ClosedSignal<?> closed);

   @Override
   public final Object getValue() {
      // Always the Markers.empty sentinel, never a stored element.
      return Markers.empty;
   }

   /**
    * Returns null unless a subclass overrides it.
    */
   public Callback<Throwable, UnitValue> onUndeliveredElement(E element) {
      return null;
   }
}
