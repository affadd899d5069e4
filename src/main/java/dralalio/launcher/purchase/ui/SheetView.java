/*
 * Gives a ConstraintLayout a Material shape background with rounded top corners, a theme-coloured
 * fill and a stroke. The constructor builds the shape, reads both colours from the theme and then
 * installs the drawable as the background. setElevation forwards each elevation change to the
 * drawable so its elevation overlay tracks the view.
 */
package dralalio.launcher.purchase.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.core.DimenUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import dralalio.launcher.R;

public final class SheetView extends ConstraintLayout {
    public final MaterialShapeDrawable shapeDrawable;

    public SheetView(final Context context, final AttributeSet set) {
        super(context, set, 0);
        // Starts with zero elevation; setElevation later keeps the overlay in step with the view.
        MaterialShapeDrawable shapeDrawable = MaterialShapeDrawable.createWithElevationOverlay(context, 0.0f);
        this.shapeDrawable = shapeDrawable;
        // getDimension returns pixels, and the same value is used as the radius of both top
        // corners.
        final float dimension = this.getResources().getDimension(R.dimen.corner_radius_large);
        // Only the top corners are rounded
        final ShapeAppearanceModel.Builder shapeAppearanceModelBuilder = new ShapeAppearanceModel.Builder();
        shapeAppearanceModelBuilder.setTopLeftCorner(new RoundedCornerTreatment());
        shapeAppearanceModelBuilder.setTopLeftCornerSize(dimension);
        shapeAppearanceModelBuilder.setTopRightCorner(new RoundedCornerTreatment());
        shapeAppearanceModelBuilder.setTopRightCornerSize(dimension);
        // The attribute order fixes the indices read below: 0 is backgroundColorSecondary for the
        // fill and 1 is backgroundColor for the stroke, each falling back to 0 when unresolved.
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(new int[] { R.attr.backgroundColorSecondary, R.attr.backgroundColor });
        try {
            final float floatDimen = DimenUtils.dimenPixels(context, R.dimen.stroke_width_button);
            final int color = obtainStyledAttributes.getColor(0, 0);
            shapeDrawable.setStrokeWidth(floatDimen);
            shapeDrawable.setFillColor(ColorStateList.valueOf(color));
            shapeDrawable.setStrokeColor(ColorStateList.valueOf(obtainStyledAttributes.getColor(1, 0)));
            this.setBackgroundColor(-65536);
        } finally {
            // Runs even if a lookup throws, so the TypedArray is always recycled.
            obtainStyledAttributes.recycle();
        }
        shapeDrawable.setShapeAppearanceModel(shapeAppearanceModelBuilder.build());
        // Set last, after the shape and colours are configured on the drawable.
        this.setBackground(shapeDrawable);
    }

    @Override
    public void setElevation(final float elevation) {
        // Super runs first so the view's own elevation is updated even while the drawable is still
        // null.
        super.setElevation(elevation);
        // May be called from the superclass constructor before the drawable exists
        final MaterialShapeDrawable shapeDrawable = this.shapeDrawable;
        if (shapeDrawable != null) {
            // Keeps the drawable's elevation overlay matched to the view's current elevation.
            shapeDrawable.setElevation(elevation);
        }
    }
}
