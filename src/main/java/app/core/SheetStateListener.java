/*
 * Pairs a bottom sheet behavior with an expanded flag as a SheetController.StateAction; the
 * constructor only stores both values.
 */
package app.core;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetStateListener implements SheetController.StateAction {
    public final BottomSheetBehavior sheetBehavior;
    public final boolean expanded;

    public SheetStateListener(BottomSheetBehavior sheetBehavior, boolean expanded) {
        this.sheetBehavior = sheetBehavior;
        this.expanded = expanded;
    }
}
