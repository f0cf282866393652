/*
 * Global layout listener for a DefaultBottomSheetFragment. On each layout pass, unless the
 * behavior's state is 1 or 2 (dragging, settling), it expands it (state 3) and sets its peek height to 0. A
 * null behavior passes the check, and then both calls are skipped.
 */
package app.bottomsheet;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.elvalia.facelib.ui.base.bottomsheet.DefaultBottomSheetFragment;

public final class BottomSheetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final DefaultBottomSheetFragment fragment;

    public BottomSheetLayoutListener(DefaultBottomSheetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        DefaultBottomSheetFragment defaultBottomSheetFragment = fragment;
        BottomSheetBehavior bottomSheetBehavior = defaultBottomSheetFragment.getBottomSheetBehavior();
        // Each clause holds for a null behavior, so the block is entered then and the null checks
        // below keep the calls from running.
        if ((bottomSheetBehavior == null || bottomSheetBehavior.getState() != 1)
                && (bottomSheetBehavior == null || bottomSheetBehavior.getState() != 2)) {
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.setState(3);
            }
            // The fragment field is read again instead of reusing the earlier local, and each call
            // is guarded separately.
            BottomSheetBehavior<FrameLayout> bottomSheetBehavior2 = defaultBottomSheetFragment.getBottomSheetBehavior();
            if (bottomSheetBehavior2 != null) {
                bottomSheetBehavior2.setPeekHeight(0);
            }
        }
    }

}
