package app.core;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.view.View;

import dralalio.launcher.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Floating action button behaviour built on view elevation, translationZ and StateListAnimator.
 */
public final class LollipopFabImpl extends FloatingActionButtonImpl {
    public StateListAnimator stateListAnimator;

    public LollipopFabImpl(FloatingActionButton button, FloatingActionButton.ShadowDelegate implementation) {
        super(button, implementation);
    }

    @Override
    public final boolean HVh8nmi8Hp() {
        // True when the delegate's flag is set, or when vduqoWb8Sq4Td is set and the button's size
        // is below fNZ9AkQJFdGXlI9RI2X; the padding in vduqoWb8Sq4Td(Rect) follows the same test.
        return ((FloatingActionButton.ShadowDelegate) this.uROs4XMstgCQhrZmaVfj9Gu).this$0.uROs4XMstgCQhrZmaVfj9Gu
                || (this.vduqoWb8Sq4Td
                        &&
                        this.pPFgMovNv6IpNTw1nxEQSM87XlXDq.getSizeDimension() < this.fNZ9AkQJFdGXlI9RI2X);
    }

    @Override
    public final void IFuZgK1xzKGJFKbjjeWCOiOEP3JA() {
        this.DShGoEvHEEreQDz2eDUVe();
    }

    @Override
    public final void i3lYY7aMXBFNmPtn7ne0M() {
    }

    @Override
    public final void vduqoWb8Sq4Td(final Rect outRect) {
        // Three cases: defer to the superclass, pad evenly up to fNZ9AkQJFdGXlI9RI2X, or use no
        // padding.
        if (((FloatingActionButton.ShadowDelegate) this.uROs4XMstgCQhrZmaVfj9Gu).this$0.uROs4XMstgCQhrZmaVfj9Gu) {
            super.vduqoWb8Sq4Td(outRect);
        } else if (this.vduqoWb8Sq4Td
                &&
                this.pPFgMovNv6IpNTw1nxEQSM87XlXDq.getSizeDimension() < this.fNZ9AkQJFdGXlI9RI2X) {
            // Example: size 40 with fNZ9AkQJFdGXlI9RI2X at 48 gives padding 4 on each side; an odd
            // difference truncates, so 7 gives 3.
            final int padding =
                    (this.fNZ9AkQJFdGXlI9RI2X - this.pPFgMovNv6IpNTw1nxEQSM87XlXDq.getSizeDimension()) / 2;
            outRect.set(padding, padding, padding, padding);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public final void NXHYKHOsRNAbjZg(
            final ColorStateList backgroundTint, final PorterDuff.Mode backgroundTintMode,
            final ColorStateList backgroundColor, final int borderWidth) {
        // A fresh shadow delegate replaces the previous one on every call; the tint mode is
        // applied only when it is non-null.
        this.L2JuB6lpxBxTAkP5EDYtq4UB = this.createShadowDelegate();
        this.L2JuB6lpxBxTAkP5EDYtq4UB.setTintList(backgroundTint);
        if (backgroundTintMode != null) {
            this.L2JuB6lpxBxTAkP5EDYtq4UB.setTintMode(backgroundTintMode);
        }

        this.L2JuB6lpxBxTAkP5EDYtq4UB.initializeFromContext(this.pPFgMovNv6IpNTw1nxEQSM87XlXDq.getContext());
        Drawable contentDrawable;
        // With a positive border width, the stroke drawable sits beneath the shape in a layer;
        // otherwise the border field is cleared so no stale border remains.
        if (borderWidth > 0) {
            Context context = this.pPFgMovNv6IpNTw1nxEQSM87XlXDq.getContext();
            // The shape model must be set, or this throws NullPointerException.
            StrokeBorderDrawable border = new StrokeBorderDrawable(Objects.requireNonNull(this.D9w3oBiLxNq2EjmX4cqj));
            border.topOuterColor = ResourceHolder.getColor(context, R.color.design_fab_stroke_top_outer_color);
            border.topInnerColor = ResourceHolder.getColor(context, R.color.design_fab_stroke_top_inner_color);
            border.endInnerColor = ResourceHolder.getColor(context, R.color.design_fab_stroke_end_inner_color);
            border.endOuterColor = ResourceHolder.getColor(context, R.color.design_fab_stroke_end_outer_color);
            float width = (float) borderWidth;
            // Example: a border width of 2 gives a paint stroke of about 2.67, since the stroke is
            // four thirds of the width.
            if (border.borderWidth != width) {
                border.borderWidth = width;
                border.paint.setStrokeWidth(width * 1.3333F);
                border.shaderDirty = true;
                border.invalidateSelf();
            }
            if (backgroundTint != null) {
                // Takes the tint's color for the current state, falling back to the existing
                // border color.
                border.borderColor = backgroundTint.getColorForState(border.getState(), border.borderColor);
            }
            border.borderTint = backgroundTint;
            border.shaderDirty = true;
            border.invalidateSelf();
            this.MvJRbawE50DbPDhBLLevmPP = border;

            Drawable[] layers = new Drawable[]{
                    Objects.requireNonNull(this.MvJRbawE50DbPDhBLLevmPP),
                    Objects.requireNonNull(this.L2JuB6lpxBxTAkP5EDYtq4UB)
            };
            contentDrawable = new LayerDrawable(layers);
        } else {
            this.MvJRbawE50DbPDhBLLevmPP = null;
            contentDrawable = this.L2JuB6lpxBxTAkP5EDYtq4UB;
        }

        ColorStateList rippleColor = RippleColors.sanitize(backgroundColor);
        // The ripple wraps the content with no mask, and both fields hold the same drawable.
        this.DDDSTkTdqbNPa9lTZI = new RippleDrawable(rippleColor, contentDrawable, null);
        this.RPj3pdFxjAttg4XFuJzFG6MMK = this.DDDSTkTdqbNPa9lTZI;
    }

    @Override
    public final void DbCzSEvxq5Iw(int[] stateSet) {
        float z;
        // Elevation is set per state directly only on API 21; later versions use the state list
        // animator built in fNZ9AkQJFdGXlI9RI2X.
        if (Build.VERSION.SDK_INT == 21) {
            View view = this.pPFgMovNv6IpNTw1nxEQSM87XlXDq;
            if (view.isEnabled()) {
                view.setElevation(this.i3lYY7aMXBFNmPtn7ne0M);
                // Pressed takes precedence over focused or hovered; a disabled button gets zero
                // elevation and zero translationZ.
                if (view.isPressed()) {
                    z = this.DbCzSEvxq5Iw;
                } else if (!view.isFocused() && !view.isHovered()) {
                    z = 0.0F;
                } else {
                    z = this.IFuZgK1xzKGJFKbjjeWCOiOEP3JA;
                }
                view.setTranslationZ(z);
            } else {
                view.setElevation(0.0F);
                view.setTranslationZ(0.0F);
            }
        }
    }

    @Override
    public final void fNZ9AkQJFdGXlI9RI2X(float elevation, float pressedTranslationZ, float focusedTranslationZ) {
        View button = this.pPFgMovNv6IpNTw1nxEQSM87XlXDq;
        if (Build.VERSION.SDK_INT == 21) {
            button.refreshDrawableState();
        } else {
            AnimatorSet set;
            // Rebuilds only when the view's current animator is the one stored here, so an
            // animator set elsewhere stays in place.
            if (button.getStateListAnimator() == this.stateListAnimator) {
                StateListAnimator slaFabAnim = new StateListAnimator();

                // StateListAnimator runs the first state set that matches, so the order of these
                // addState calls decides precedence.
                set = createElevationAnimator(elevation, focusedTranslationZ);
                slaFabAnim.addState(
                        FloatingActionButtonImpl.zoMUeseWmQHhsDS,
                        set
                );

                set = this.createElevationAnimator(elevation, pressedTranslationZ);
                slaFabAnim.addState(
                        FloatingActionButtonImpl.jXkGpSWNTmN8,
                        set
                );

                set = this.createElevationAnimator(elevation, pressedTranslationZ);
                slaFabAnim.addState(
                        FloatingActionButtonImpl.c4joDroP9Z4V9a,
                        set
                );

                set = this.createElevationAnimator(elevation, pressedTranslationZ);
                slaFabAnim.addState(
                        FloatingActionButtonImpl.pEuiy3mKCo8irfg9hiabUgPHycM,
                        set
                );

                // Sets elevation at once, then animates translationZ to zero over 100 ms, each
                // step in sequence.
                set = new AnimatorSet();
                ArrayList<Animator> elevateAnims = new ArrayList<>();

                ObjectAnimator animator = ObjectAnimator.ofFloat(button, "elevation", elevation)
                        .setDuration(0L);
                elevateAnims.add(animator);
                // On API 22 to 24 an extra 100 ms step first holds the current translationZ.
                if (Build.VERSION.SDK_INT >= 22 && Build.VERSION.SDK_INT <= 24) {
                    animator = ObjectAnimator.ofFloat(
                            button, View.TRANSLATION_Z, button.getTranslationZ()
                    ).setDuration(100L);
                    elevateAnims.add(animator);
                }

                animator = ObjectAnimator.ofFloat(button, View.TRANSLATION_Z, 0.0F).setDuration(100L);
                elevateAnims.add(animator);
                set.playSequentially(elevateAnims.toArray(new Animator[0]));
                set.setInterpolator(
                        FloatingActionButtonImpl.qcKcU1CaoqdB7
                );

                slaFabAnim.addState(
                        FloatingActionButtonImpl.Hl1XphZ2pm67BSEFGbdNVe,
                        set
                );

                // The final entry brings both elevation and translationZ to zero.
                set = this.createElevationAnimator(0.0F, 0.0F);
                slaFabAnim.addState(
                        FloatingActionButtonImpl.pzRzCxUesn8Gvtw7e,
                        set
                );

                this.stateListAnimator = slaFabAnim;
                button.setStateListAnimator(this.stateListAnimator);
            }
        }

        if (this.HVh8nmi8Hp()) {
            this.DShGoEvHEEreQDz2eDUVe();
        }
    }

    /**
     * Sets elevation at once while translationZ animates over 100 ms; both start together and
     * share the interpolator.
     */
    public final AnimatorSet createElevationAnimator(float elevation, float translationZ) {
        AnimatorSet set = new AnimatorSet();
        Animator a1 = ObjectAnimator.ofFloat(this.pPFgMovNv6IpNTw1nxEQSM87XlXDq, "elevation", elevation)
                .setDuration(0L);
        Animator a2 = ObjectAnimator.ofFloat(
                this.pPFgMovNv6IpNTw1nxEQSM87XlXDq, View.TRANSLATION_Z, translationZ
        ).setDuration(100L);
        set.play(a1).with(a2);
        set.setInterpolator(
                FloatingActionButtonImpl.qcKcU1CaoqdB7
        );
        return set;
    }

    @Override
    public final void Na6vhX5mUFtDBRpLnFzxPm() {
    }

    @Override
    public final float RPj3pdFxjAttg4XFuJzFG6MMK() {
        return this.pPFgMovNv6IpNTw1nxEQSM87XlXDq.getElevation();
    }

    public final ShapedDrawable createShadowDelegate() {
        ShapeAppearanceModel model = Objects.requireNonNull(this.D9w3oBiLxNq2EjmX4cqj);
        return new FabShadowDelegate(model);
    }

    @Override
    public final void NPfYJiOIQmLyOhohfncpzsP(final ColorStateList color) {
        // A RippleDrawable has its color updated in place; any other drawable is left to the
        // superclass.
        if (this.DDDSTkTdqbNPa9lTZI instanceof RippleDrawable) {
            RippleDrawable drawable = (RippleDrawable) this.DDDSTkTdqbNPa9lTZI;
            ColorStateList rippleColor = RippleColors.sanitize(color);
            drawable.setColor(rippleColor);
        } else {
            super.NPfYJiOIQmLyOhohfncpzsP(color);
        }

    }

    public static final class FabShadowDelegate extends ShapedDrawable {
        public FabShadowDelegate(ShapeAppearanceModel shapeAppearance) {
            super(shapeAppearance);
        }

        @Override
        public final boolean isStateful() {
            return true;
        }
    }
}
