/*
 * Task that asks a review service for an in-app review of the manager's package and reports
 * through a ReviewListener; a RemoteException is logged and passed to the callback as a
 * RuntimeException.
 */
package app.core;

import android.os.RemoteException;

public final class ReviewRequestTask extends BaseTask {
   public final ReviewManager manager;
   public final ResultCallback callback;

   @Override
   public final void run() {
      ResultCallback callback = this.callback;
      ReviewManager manager = this.manager;

      try {
         ((ReviewService)manager.helper.service).requestReview(manager.packageName, StoreRequestExtras.create(), new ReviewListener(manager, callback));
      } catch (RemoteException e) {
         ReviewManager.LOG.error(e, "error requesting in-app review for %s", manager.packageName);
         callback.onError(new RuntimeException(e));
      }

   }

   /**
    * taskCallback goes to the base task; callback receives the review result or the error.
    */
   public ReviewRequestTask(ReviewManager manager, ResultCallback taskCallback, ResultCallback callback) {
      super(taskCallback);
      this.manager = manager;
      this.callback = callback;
   }
}
