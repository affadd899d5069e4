/*
 * Coroutine body that opens an app-store search for the icon-pack preference string from a
 * launcher dialog. invoke builds a fresh instance bound to the dialog and the anchor view, then
 * runs invokeSuspend at once without suspending. invokeSuspend starts the VIEW intent with launch
 * options taken from the anchor, or with default options when none are produced. It sends launch
 * failures to the shared error handler and returns Unit.
 */
package app.core;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import dralalio.launcher.R;
import dralalio.launcher.dialog.LauncherDialog;

public final class OpenMarketSearch extends SuspendLambda implements SuspendFunction3 {
    public LauncherDialog host;
    public View anchorView;

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final OpenMarketSearch search = new OpenMarketSearch((Continuation) o3);
        search.host = (LauncherDialog) o;
        search.anchorView = (View) o2;
        return search.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        final View anchorView = this.anchorView;
        final Context context = host.context;
        final Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=" + Uri.encode(host.context.getString(R.string.pref_icon_pack)) + "&c=apps"));
        intent.addFlags(268468224);
        intent.addFlags(16384);
        // Source bounds come from the anchor view's bounds and stay null when no anchor is set.
        intent.setSourceBounds((anchorView == null) ? null : ViewUtils.viewBounds(anchorView));
        final Bundle bundle = ActivityOptionsHelper.makeOptions(anchorView);
        Bundle bundle2 = bundle;
        if (bundle == null) {
            bundle2 = ActivityOptionsHelper.makeDefaultOptions(context);
        }
        // ActivityNotFoundException is caught before the general Exception, so a missing store app
        // gets its own handler.
        try {
            context.startActivity(intent, bundle2);
        }
        catch (ActivityNotFoundException ex) {
            ActivityErrorHandler.INSTANCE.onActivityNotFound(context);
        }
        catch (Exception ex2) {
            ActivityErrorHandler.INSTANCE.onError(context, ex2);
        }
        return Unit.INSTANCE;
    }

    public OpenMarketSearch(final Continuation<? super OpenMarketSearch> continuation) {
        super(3, (Continuation) continuation);
    }
}
