package app.core;

import android.content.Context;
import android.content.ContextWrapper;

/** The context that a list's items and view holders are made in. */
public class ItemContext extends ContextWrapper {
    public ItemContext(Context base) {
        super(base);
    }
}
