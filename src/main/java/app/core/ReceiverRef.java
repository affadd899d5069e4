/*
 * Pairs a weak reference to an owner with a ResultReceiver, so holding this object does not by
 * itself keep the owner reachable.
 */
package app.core;

import android.os.ResultReceiver;

import java.lang.ref.WeakReference;

public final class ReceiverRef extends ReceiverBase {
    public final WeakReference ownerRef;
    public final ResultReceiver resultReceiver;

    public ReceiverRef(WeakReference ownerRef, ResultReceiver resultReceiver) {
        this.ownerRef = ownerRef;
        this.resultReceiver = resultReceiver;
    }
}
