/*
 * Keeps the caller's callback and hands it the review service's answer Bundle unchanged.
 */
package app.core;

import android.os.Bundle;

/** Hands the review service's answer to the caller's callback. */
public final class ReviewListener {
    public final ReviewManager manager;
    public final ResultCallback callback;

    public ReviewListener(ReviewManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    public void onReviewResult(Bundle result) {
        // The Bundle is not checked, so whatever the service sends reaches onResult.
        callback.onResult(result);
    }
}
