/*
 * Keeps one process-wide BillingClient, created lazily on the first request, alongside a reference
 * count that release lowers.
 */
package app.core;

import android.content.Context;

public final class BillingHolder {
  public static int refCount;
  public static volatile BillingClient instance;
  public static volatile BillingConnectionListener connection;

  public static void release() {
    int count = refCount;
    // The count is decremented but never taken below zero.
    if (count > 0) {
      count--;
      refCount = count;
    }
  }

  // Lazily creates the shared client with double-checked locking
  public static BillingClient getInstance(Context context) {
    Context appContext = context.getApplicationContext();
    BillingClient client = instance;
    if (client == null) {
      // The second read inside the lock stops two threads that both saw null from each building a
      // client.
      synchronized (BillingClient.class) {
        client = instance;
        if (client == null) {
          BillingConfig config = new BillingConfig() {
          };
          client = new BillingClient(config);
          instance = client;
        }
      }
    }
    return client;
  }
}
