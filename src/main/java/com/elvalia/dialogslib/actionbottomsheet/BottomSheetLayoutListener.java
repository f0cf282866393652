/*
 * Runs on every global layout pass and adjusts the BottomSheetBehavior that the
 * ActionBottomSheetDialog holds. The behavior is read from the dialog on each call, not cached, so
 * it may be null or replaced between passes.
 */
package com.elvalia.dialogslib.actionbottomsheet;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ActionBottomSheetDialog dialog;

    public BottomSheetLayoutListener(ActionBottomSheetDialog actionBottomSheetDialog) {
        super();
        this.dialog = actionBottomSheetDialog;
    }

    @Override  // android.view.ViewTreeObserver$OnGlobalLayoutListener
    public final void onGlobalLayout() {
        ActionBottomSheetDialog actionBottomSheetDialog = this.dialog;
        BottomSheetBehavior bottomSheetBehavior = actionBottomSheetDialog.bottomSheetBehavior;
        // Nothing happens while the behavior is null or its L is 1 or 2. Any other L value, such
        // as 3, leads to the G(3) and F(0) calls below.
        if(bottomSheetBehavior == null || bottomSheetBehavior.L != 1) {
            if(bottomSheetBehavior == null || bottomSheetBehavior.L != 2) {
                if(bottomSheetBehavior != null) {
                    bottomSheetBehavior.G(3);
                }
                // The field is read again here, so F(0) goes to whatever behavior the dialog holds
                // after G(3) returns.
                BottomSheetBehavior<FrameLayout> currentBehavior = actionBottomSheetDialog.bottomSheetBehavior;
                if(currentBehavior != null) {
                    currentBehavior.F(0);
                }
            }
        }
    }
}
