/*
 * Runs a calendar tile's tap as a coroutine body. invoke builds a fresh copy bound to the
 * completion and runs invokeSuspend once on it. invokeSuspend reads the adapter's last clicked
 * event and starts a view intent carrying the event's begin and end times. When no activity can
 * take the intent, the error handler gets the adapter's context instead.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.provider.CalendarContract;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** A calendar tile's tap: opens the tapped event ({@link CalendarTilesAdapter#clicked}) in the calendar app. */
public final class TileClickJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CalendarTilesAdapter adapter;

    public TileClickJob(CalendarTilesAdapter adapter, Continuation<? super TileClickJob> continuation) {
        super(2, (Continuation) continuation);
        this.adapter = adapter;
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) new TileClickJob(adapter, (Continuation) completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Each call runs on a new instance, so this object only carries the adapter.
        return ((TileClickJob) (Object) create(scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        EventData event = adapter.clicked;
        // No tile has been tapped yet, so nothing opens.
        if (event == null) {
            return Unit.INSTANCE;
        }
        // NEW_TASK lets the adapter's context start the activity even when that context is not an
        // activity.
        Intent intent = new Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, event.id))
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.startTime)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.endTime)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ActivityErrorHandler.INSTANCE.onActivityNotFound(adapter.context);
        }
        return Unit.INSTANCE;
    }
}
