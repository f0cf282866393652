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
        // Nothing happens while the behavior is null or dragging (1) or settling (2). Any other
        // state, such as 3, leads to the expand and the zero peek height below.
        if(bottomSheetBehavior == null || bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_DRAGGING) {
            if(bottomSheetBehavior == null || bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_SETTLING) {
                if(bottomSheetBehavior != null) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                // The field is read again here, so the peek height goes to whatever behavior the
                // dialog holds after the expand returns.
                BottomSheetBehavior<FrameLayout> currentBehavior = actionBottomSheetDialog.bottomSheetBehavior;
                if(currentBehavior != null) {
                    currentBehavior.setPeekHeight(0);
                }
            }
        }
    }
}
