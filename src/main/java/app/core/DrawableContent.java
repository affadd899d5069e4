package app.core;

import android.view.View;
import android.widget.ImageView;

/** Dialog content binder: shows the drawable resource in the content view, which is an ImageView. */
public final class DrawableContent extends LambdaBase implements Function2 {
    public final int drawableRes;

    public DrawableContent(int drawableRes) {
        super(2);
        this.drawableRes = drawableRes;
    }

    /**
     * The view passed in must be an ImageView, or the cast throws ClassCastException.
     */
    @Override
    public final Object invoke(Object dialog, Object view) {
        ((ImageView) view).setImageResource(this.drawableRes);
        return UnitValue.INSTANCE;
    }
}
