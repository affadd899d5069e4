/*
 * Runnable-style action whose Companion builds instances from a scope and parameters.
 */
package app.core;

public interface Action3 {
   void run();

   public static interface Companion {
      ActionFactory.Companion factory = new ActionFactory.Companion();

      Action3 create(ContextScope scope, Params params);
   }
}
