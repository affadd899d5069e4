package app.core;

import androidx.appcompat.widget.ContentFrameLayout;

/**
 * Keeps the content host it was built with for the layout callback.
 */
public final class InsetsListener implements ContentFrameLayout.qinx1eBHQyMD2yU {
    public final ContentHost host;

    public InsetsListener(ContentHost gestureScrollHost) {
        this.host = gestureScrollHost;
    }
}
