package app.core;

import android.view.ViewTreeObserver;

/** A global-layout callback that {@link GlobalLayoutListenerRemover} takes off its view again. */
public interface GlobalLayoutCallback extends ViewTreeObserver.OnGlobalLayoutListener {
}
