package app.core;

import android.view.View;

public final class ClickHandler implements View.OnClickListener
{
    public final Owner host;

    @Override
    public final void onClick(final View view) {
        // Any click clears the controller by passing null, whatever the view.
        this.host.controller.update(null);
    }

    public ClickHandler(final Owner host) {
        this.host = host;
    }
}
