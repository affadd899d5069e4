package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import ninja.sesame.lib.bridge.v1.SesameFrontend;

/** The integration dialog's Learn more button: shows the Sesame app in the app store. */
public final class LearnMoreAction implements Function3<Object, Object, Object, Object> {
    private final Context context;

    /**
     * The completion isn't kept; only the context is.
     */
    public LearnMoreAction(Context context, Continuation<?> completion) {
        this.context = context;
    }

    @Override
    public Object invoke(Object host, Object view, Object continuation) {
        try {
            // NEW_TASK is required when the context isn't an activity, or startActivity throws.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SesameFrontend.PACKAGE))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // no store app: nothing to show
        }
        // Unit comes back whether or not a store opened, so the caller can't tell.
        return Unit.INSTANCE;
    }
}
