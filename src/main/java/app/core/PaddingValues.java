/*
 * Immutable value holding four pixel paddings. It can be built directly or copied field by field
 * from an Insets, and two instances are equal when all four sides match.
 */
package app.core;

import androidx.core.graphics.Insets;

import java.util.Objects;

/** Four paddings in pixels, as an inset gives them; NONE is no padding. */
public final class PaddingValues {
    /**
     * A shared all-zero instance for the case of no padding.
     */
    public static final PaddingValues NONE = new PaddingValues(0, 0, 0, 0);
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public PaddingValues(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Copies each side in order, so Insets(0, 24, 0, 48) gives left 0, top 24, right 0 and bottom
     * 48.
     */
    public static PaddingValues of(Insets insets) {
        return new PaddingValues(insets.left, insets.top, insets.right, insets.bottom);
    }

    @Override
    public boolean equals(Object o) {
        // Compares all four sides, so (0, 24, 0, 48) equals another (0, 24, 0, 48) but not (0, 24,
        // 0, 0).
        return o instanceof PaddingValues && ((PaddingValues) o).left == left && ((PaddingValues) o).top == top
                && ((PaddingValues) o).right == right && ((PaddingValues) o).bottom == bottom;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal values hash alike.
        return Objects.hash(left, top, right, bottom);
    }
}
