/*
 * Singleton provider whose invoke returns a new LruCache holding at most 64 entries each time it
 * is called.
 */
package app.core;

import android.util.LruCache;

public final class CacheFactory extends LambdaBase
        implements Provider {
   public static final CacheFactory INSTANCE = new CacheFactory();

   public CacheFactory() {
      super(0);
   }

   @Override
   public final Object invoke() {
      return new LruCache<>(64);
   }
}
