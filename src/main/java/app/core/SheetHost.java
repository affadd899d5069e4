package app.core;

import android.content.Context;

/** What a bottom sheet is shown in: the activity's context. */
public interface SheetHost {
    Context getContext();
}
