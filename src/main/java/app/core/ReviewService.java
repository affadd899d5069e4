package app.core;

import android.os.Bundle;
import android.os.RemoteException;

/** The app store's in-app review service: asked for a review flow for a package, it answers the listener. */
public interface ReviewService {
    /**
     * RemoteException means the service could not be reached; any answer comes only through the
     * listener.
     */
    void requestReview(String packageName, Bundle extras, ReviewListener listener) throws RemoteException;
}
