/*
 * A callback that shows a fixed drawable in a dialog's large image. Given the dialog and its view,
 * it finds large_image_view inside that view, sets the drawable and returns the shared unit value.
 */
package dralalio.launcher.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import dralalio.launcher.R;

import app.core.Callback2;
import app.core.LambdaBase;
import app.core.UnitValue;

public final class LargeImageSetter extends LambdaBase implements Callback2 {
    public final Drawable $drawable;

    public LargeImageSetter(final Drawable drawable) {
        super(2);
        this.$drawable = drawable;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final LauncherDialog launcherDialog = (LauncherDialog)o;
        // A view without that id makes findViewById return null, and the next line then throws.
        final ImageView imageView = (ImageView)((View)o2).findViewById(R.id.large_image_view);
        imageView.setImageDrawable($drawable);
        return UnitValue.INSTANCE;
    }
}
