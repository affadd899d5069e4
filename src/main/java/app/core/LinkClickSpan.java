package app.core;

import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A link in a text that runs its action when tapped. */
public final class LinkClickSpan extends ClickableSpan {
    public final Function1<View, Unit> onClick;

    public LinkClickSpan(Function1<View, Unit> onClick) {
        this.onClick = onClick;
    }

    @Override
    public void onClick(View widget) {
        // The view handed on is the one that holds the tapped span.
        onClick.invoke(widget);
    }
}
