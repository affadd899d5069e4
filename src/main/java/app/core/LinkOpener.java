package app.core;

import android.content.Context;

import kotlin.Unit;

/** Opens a web address in the browser: the action of a link in a row's text, called with the address. */
public final class LinkOpener extends LambdaBase implements Function1 {
    public final Context context;

    public LinkOpener(Context context) {
        // Arity 1: invoke takes exactly one argument, the address.
        super(1);
        this.context = context;
    }

    /** Opens from the launcher screen's context. */
    public LinkOpener(Launcher launcher) {
        this(launcher.context);
    }

    public void open(String url) {
        TextAppender.openUrl(context, url);
    }

    @Override
    public Object invoke(Object url) {
        // An argument that isn't a String throws ClassCastException.
        open((String) url);
        return Unit.INSTANCE;
    }
}
