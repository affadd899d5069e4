package app.core;

import android.content.Context;

/** A screen part whose links open from its context (TermsLinkAction reads it). */
public final class Fragment2 {
    public final Context position;

    public Fragment2(Context context) {
        this.position = context;
    }
}
