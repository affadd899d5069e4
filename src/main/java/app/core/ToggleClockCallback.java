/*
 * Coroutine body for a dialog button. invoke ignores the dialog and view, runs a fresh copy, and
 * writes the inverse of the captured swap flag to preferences.
 */
package app.core;

import android.content.SharedPreferences;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * Button action of the clock-replacement prompt: swaps the clock with the widget when it was not
 * swapped, and back when it was.
 */
public final class ToggleClockCallback extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final SharedPreferences preferences;
    /**
     * This flag is captured when the callback is built, so every press of the same callback writes
     * the same value.
     */
    public final boolean swapped;

    public ToggleClockCallback(SharedPreferences preferences, boolean swapped, Continuation<? super ToggleClockCallback> continuation) {
        super(3, (Continuation) continuation);
        this.preferences = preferences;
        this.swapped = swapped;
    }

    @Override
    public final Object invoke(Object dialog, Object view, Object continuation) {
        return new ToggleClockCallback(this.preferences, this.swapped, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // apply writes asynchronously, so the body returns without waiting for the disk write.
        this.preferences.edit().putBoolean("dralalio.launcher.key.SWAP_CLOCK_WITH_WIDGET", !this.swapped).apply();
        return Unit.INSTANCE;
    }
}
