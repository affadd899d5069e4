package app.core;

import android.os.Bundle;

/**
 * Stand-in for the app store's in-app review service, which can't be had here. It answers every
 * request with an empty result: the review flow ends without a review card being shown.
 */
public final class StoreReviewService implements ReviewService {
    @Override
    public void requestReview(String packageName, Bundle extras, ReviewListener listener) {
        listener.onReviewResult(new Bundle());
    }
}
