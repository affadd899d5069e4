/*
 * Handles a long press by scheduling a ClickAction for the presenter on the host's
 * iconCacheWatcher, but only while the presenter reports itself available.
 */
package app.core;

import android.view.View;

public final class OnLongClickHandler implements View.OnLongClickListener {
    public final DataHost presenter;
    public final Owner host;

    public OnLongClickHandler(DataHost presenter, Owner host) {
        this.presenter = presenter;
        this.host = host;
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.presenter.isAvailable()) {
            ClickAction clickAction = new ClickAction(this.presenter, this.presenter);
            this.host.iconCacheWatcher.schedule(clickAction, true);
        }
        // Returns true even when nothing was scheduled, so the long press is always consumed.
        return true;
    }
}
