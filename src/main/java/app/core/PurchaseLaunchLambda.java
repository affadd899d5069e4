/*
 * Suspend lambda that, given a host dialog and an optional source view, opens the pro purchase
 * screen. It does so only when no requested state is set and the current purchase is not yet
 * bought. Where a view exists, its bounds and activity options travel with the launch. Launch
 * failures go to ActivityErrorHandler instead of propagating.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import dralalio.launcher.dialog.LauncherHost;
import dralalio.launcher.purchase.ui.PurchaseProActivity;

public final class PurchaseLaunchLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
  public final PurchaseRequest2 state;
  public final PurchaseRequest2 requestedState;
  public LauncherHost dialog;
  public View sourceView;

  @Override
  public final Object invoke(Object p1, Object p2, Object p3) {
    LauncherHost dialog = (LauncherHost) p1;
    View sourceView = (View) p2;
    Continuation continuation = (Continuation) p3;
    // Each call makes a fresh instance with the same two states and stores the dialog and view in
    // fields, because invokeSuspend receives only the result.
    PurchaseLaunchLambda lambda = new PurchaseLaunchLambda(state, requestedState, continuation);
    lambda.dialog = dialog;
    lambda.sourceView = sourceView;
    return lambda.invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    ResultKt.throwOnFailure(result);
    LauncherHost launcherHost = dialog;
    View view = sourceView;
    PurchaseDetails purchase = state.purchase;
    boolean purchased = purchase.purchased;
    // Opens the purchase screen when nothing is requested and nothing is purchased yet
    if (requestedState == null && !purchased) {
      PurchaseProActivity.Companion companion = PurchaseProActivity.Companion;
      Context context = launcherHost.context;
      companion.getClass();
      Intent intent = new Intent(context, PurchaseProActivity.class);
      intent.addFlags(268468224);
      // 16384 is FLAG_ACTIVITY_TASK_ON_HOME: back from the purchase screen returns home.
      intent.addFlags(16384);
      Rect sourceBounds;
      if (view != null) {
        // With no view, the intent carries null source bounds.
        sourceBounds = ViewUtils.viewBounds(view);
      } else {
        sourceBounds = null;
      }
      intent.setSourceBounds(sourceBounds);
      Bundle options = ActivityOptionsHelper.makeOptions(view);
      Context context2 = launcherHost.context;
      if (options == null) {
        // Falls back to options built from the host context alone when the view-based helper
        // yields none.
        options = ActivityOptionsHelper.makeDefaultOptions(context2);
      }
      try {
        context2.startActivity(intent, options);
      } catch (Exception e) {
        if (e instanceof ActivityNotFoundException) {
          ActivityErrorHandler activityErrorHandler = ActivityErrorHandler.INSTANCE;
          activityErrorHandler.getClass();
          activityErrorHandler.onActivityNotFound(context2);
        } else {
          ActivityErrorHandler activityErrorHandler2 = ActivityErrorHandler.INSTANCE;
          activityErrorHandler2.getClass();
          activityErrorHandler2.onError(context2, e);
        }
      }
    }
    // When the guard fails, nothing is launched and Unit is returned directly.
    return Unit.INSTANCE;
  }

  public PurchaseLaunchLambda(PurchaseRequest2 state, PurchaseRequest2 requestedState, Continuation<? super PurchaseLaunchLambda> continuation) {
    super(3, continuation);
    this.state = state;
    this.requestedState = requestedState;
  }
}
