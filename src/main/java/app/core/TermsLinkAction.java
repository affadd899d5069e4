/*
 * When invoked with a clicked view, opens the terms of service URL through TextAppender, using the
 * host fragment's position.
 */
package app.core;

import kotlin.Unit;

import android.view.View;

public final class TermsLinkAction extends Lambda implements Function1 {
    public final Fragment2 host;

    public TermsLinkAction(Fragment2 fragment2) {
        super(1);
        this.host = fragment2;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        Fragment2 fragment2 = this.host;
        TextAppender.openUrl(fragment2.position, "https://app.example/tos");
        // Returns Unit because the click callback yields no result.
        return Unit.INSTANCE;
    }
}
