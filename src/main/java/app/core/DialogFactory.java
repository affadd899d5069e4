package app.core;

import android.appwidget.AppWidgetProviderInfo;
import android.util.Size;

/**
 * Screen dimensions and paddings that dialogs and the home page lay out with; listeners hear
 * their changes.
 */
public interface DialogFactory {
    /** The size a widget's preview is drawn at in a dialog: the provider's minimum size. */
    default Size previewSize(AppWidgetProviderInfo info) {
        return new Size(Math.max(1, info.minWidth), Math.max(1, info.minHeight));
    }

    /** The top margin a page's first row sits below; a factory that knows no insets leaves none. */
    default int getHeight() {
        return 0;
    }

    /** A factory whose dimensions never change has no one to tell; FavoritesPaddingController keeps its listeners. */
    default void addListener(Listener listener) {
    }

    default void removeListener(Listener listener) {
    }

    interface Listener {
        /** Told when the factory's dimensions change. */
        void listener(DialogFactory factory);
    }
}
