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
        // Each side is at least 1, so a minimum of zero or less still gives a usable size:
        // minWidth 0 gives width 1.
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

    // The home page's dimensions (FavoritesPaddingController): a factory that knows no screen has none.
    default int getDefaultTopPadding() { return 0; }
    default void onHeightChanged(int screenHeight) { }
    default void updateDensity() { }
    default boolean updateInsets(WindowInsetsState insets) { return false; }
    default void setTopPadding(int topPadding) { }
    default float getDensity() { return 1f; }
    default int getScreenHeight() { return 0; }
    default int getToolbarMarginVertical() { return 0; }
    default PaddingCallbacks.Callbacks getCallbacks() { return null; }
    default PaddingValues getWidgetPadding() { return PaddingValues.NONE; }
    default PaddingValues getCurrentPadding() { return PaddingValues.NONE; }
    default int getTopPadding() { return 0; }
    default int getMinTopInset() { return 0; }
    default int getToolbarHeight() { return 0; }
    default int getToolbarAreaHeight() { return 0; }
    default int getTopPaddingDefault() { return 0; }
    default int computeMaxPadding() { return 0; }
    /**
     * The defaults pass values through or return zero, so padding comes back unchanged and
     * positions are not clamped.
     */
    default int computeTopPadding(int padding) { return padding; }
    default boolean hasTopInsetOverflow() { return false; }
    default int clampPosition(int position, int height) { return position; }
    /**
     * The height left below the top inset: height 2000 with inset 80 gives 1920.
     */
    default int getContentHeight(int height, int insetTop) { return height - insetTop; }
    default void dispose() { }
    default int getBottomInset() { return 0; }
    default boolean isSwapClockWithWidget() { return false; }
    /**
     * Defaults to the preview size, so each side is at least 1.
     */
    default Size getWidgetSize(AppWidgetProviderInfo info) { return previewSize(info); }
    default int getPendingPadding() { return 0; }
    default void setPendingPadding(int pendingPadding) { }

    interface Listener {
        /** Told when the factory's dimensions change. */
        void listener(DialogFactory factory);

        /** Told on each screen height change. */
        default void onAttached(DialogFactory factory) {
            // Forwards to listener() unless overridden, so a listener that implements only
            // listener() hears both.
            listener(factory);
        }

        default void onTopPaddingDefaultChanged() {
        }

        default void onPaddingChanged() {
        }

        default void onWidgetsChanged() {
        }
    }
}
