/*
 * Activity that hands its launch intent to the base class's handler and then finishes at once,
 * declaring no dialog priority and offering no content container.
 */
package dralalio.launcher.sesame;

import android.os.Bundle;
import android.view.ViewGroup;

import dralalio.launcher.ui.BaseActivity;
import app.core.DialogPriority;

public final class SesameConfigActivity extends BaseActivity {

    @Override
    public final DialogPriority getDialogPriority()
    {
        return DialogPriority.NONE;
    }

    @Override
    public final ViewGroup getContentContainer()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        handleLaunchIntent();
        finish();
    }
}
