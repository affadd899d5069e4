package app.core;

import android.util.Log;

/** Asks the app store's review service for an in-app review of this app. */
public final class ReviewManager {
    /**
     * One logger shared by every instance; all its entries carry the tag "ReviewManager".
     */
    public static final ReviewLog LOG = new ReviewLog();
    public final ServiceHelper helper;
    public final String packageName;

    public ReviewManager(ReviewService service, String packageName) {
        this.helper = new ServiceHelper(service);
        this.packageName = packageName;
    }

    /** The callback gets the service's answer, or onError when it can't be reached. */
    public void requestReview(ResultCallback callback) {
        // The same callback fills both of the task's callback parameters.
        new ReviewRequestTask(this, callback, callback).run();
    }

    /** The connection to the service. */
    public static final class ServiceHelper {
        public final Object service;

        public ServiceHelper(Object service) {
            this.service = service;
        }
    }

    public static final class ReviewLog {
        public void error(Throwable error, String format, Object... args) {
            // The message is built with String.format first, so format and args must match or this
            // call throws.
            Log.e("ReviewManager", String.format(format, args), error);
        }
    }
}
