package app.core;

import android.content.Context;
import android.os.Build;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class IconPackLoader implements IconSource, LoaderListener {
   public final Set<LoadListener> listeners;
   public final ValueProvider<FallbackSource> fallbackProvider;
   public final Executor executor;
    public final Context context;
    public final ValueProvider<PackProvider> packProvider;

   public IconPackLoader(Context context, String packageName, Set<LoadListener> listeners, ValueProvider<FallbackSource> fallbackProvider) {
      this.listeners = listeners;
      this.fallbackProvider = fallbackProvider;
      this.context = context;
      // Every call to this provider builds a new PackProvider; nothing is cached here.
      this.packProvider = () -> new PackProvider(context, packageName);
      // Core size 0 and max size 1 give at most one worker, which runs tasks one at a time in
      // queue order and stops after 30 idle seconds.
      this.executor = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
   }

   @Override
   public AsyncResult load() {
      boolean visible;
      // The visibility check runs only on API 24 and above; older versions count as visible.
      if (Build.VERSION.SDK_INT >= 24) {
         visible = PackageCompat.isVisible(this.context);
      } else {
         visible = true;
      }

      if (!visible) {
         // When not visible, the result is already completed with an empty string, and no task is
         // queued.
         return TaskHelper.completed("");
      } else {
         return TaskHelper.runOn(this.executor, new LoadTask(this));
      }
   }

   public final void notifyListeners() {
      // With no listeners, no task is queued.
      if (this.listeners.size() <= 0) {
         TaskHelper.completed(null);
         return;
      }

      boolean visible;
      if (Build.VERSION.SDK_INT >= 24) {
         visible = PackageCompat.isVisible(this.context);
      } else {
         visible = true;
      }

      if (!visible) {
         TaskHelper.completed(null);
         return;
      }

      TaskHelper.runOn(this.executor, new NotifyTask(this));
   }

   public IconPackLoader() {
      // Always throws NullPointerException, so instances need the four-argument constructor.
      throw null;
   }

    public static final BackgroundThreadFactory threadFactory = new BackgroundThreadFactory();
}
