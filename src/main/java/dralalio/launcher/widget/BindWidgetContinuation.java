/*
 * Suspension frame for WidgetManager.bindWidgetInternal; its fields hold that call's callback,
 * ids, cached manager and pending values between suspending and resuming.
 */
package dralalio.launcher.widget;

import kotlin.coroutines.Continuation;

import android.os.Parcelable;

import app.core.SuspendFrame;

public final class BindWidgetContinuation extends SuspendFrame {
    public WidgetManager.BindCallback callback;
    public Object invokeResult;
    public WidgetManager cachedManager;
    public int appWidgetId;
    public int label;
    public Object item;
    public final WidgetManager manager;
    public boolean pending;
    public Parcelable position;
    public int resumeFlags;
    public Object target;

    public BindWidgetContinuation(WidgetManager widgetManager, Continuation<? super BindWidgetContinuation> continuation) {
        super((Continuation) continuation);
        this.manager = widgetManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws WidgetManager.WidgetCreationException {
        this.invokeResult = obj;
        // On resume, the delivered value is stored and the sign bit of resumeFlags is set before
        // bindWidgetInternal is re-entered with this frame and blank arguments.
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.manager.bindWidgetInternal(null, null, null, false, null, this);
    }
}
