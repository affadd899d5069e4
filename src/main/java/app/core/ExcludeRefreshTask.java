/*
 * Runs the store's updater once over every entry the store currently holds, then returns null.
 */
package app.core;

import java.util.Iterator;

public final class ExcludeRefreshTask implements KoinCore.Companion {
   public final ExcludeStore target;

   public ExcludeRefreshTask(ExcludeStore store) {
      this.target = store;
   }

   @Override
   public final Object invoke() {
      ExcludeStore store = this.target;
      Iterator iterator = store.entries.all().iterator();

      while(iterator.hasNext()) {
         // Each entry is handed to the updater together with the fixed argument 1.
         store.updater.apply((ExcludeEntry)iterator.next(), 1);
      }

      return null;
   }
}
