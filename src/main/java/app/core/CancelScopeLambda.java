/*
 * Suspend lambda that takes a host dialog, a view and a continuation, and cancels the job of the
 * scope it was built with.
 */
package app.core;

import kotlin.Unit;
import kotlinx.coroutines.Job;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

import android.view.View;

import dralalio.launcher.dialog.LauncherHost;

public final class CancelScopeLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
  public final CoroutineScopeHolder scope;

  @Override
  public final Object invoke(Object p1, Object p2, Object p3) {
    LauncherHost dialog = (LauncherHost) p1;
    View sourceView = (View) p2;
    Continuation continuation = (Continuation) p3;
    // The dialog and view are ignored. Each call builds a new instance bound to the same scope and
    // runs its body at once.
    CancelScopeLambda lambda = new CancelScopeLambda(scope, continuation);
    return lambda.invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    ResultKt.throwOnFailure(result);
    Job job = scope.job;
    // Passing null cancels the job with no specific cause.
    job.cancel(null);
    return Unit.INSTANCE;
  }

  public CancelScopeLambda(CoroutineScopeHolder scope, Continuation<? super CancelScopeLambda> continuation) {
    super(3, continuation);
    this.scope = scope;
  }
}
