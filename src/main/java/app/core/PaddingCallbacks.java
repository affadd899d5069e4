package app.core;

/** What a padding controller hands the page that lays out with it. */
public interface PaddingCallbacks {
    /**
     * Implemented by the page that lays out with a padding controller.
     */
    interface Callbacks {
        void onDetached();

        void onReset();

        /** The insets the page lays out with, from the window's. */
        WindowInsetsState filterInsets(WindowInsetsState insets);
    }
}
