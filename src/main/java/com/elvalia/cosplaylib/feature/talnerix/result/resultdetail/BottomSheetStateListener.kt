/*
 * Shows the fragment's separator when the bottom sheet is fully expanded and hides it when
 * collapsed. Dragging, settling and other states leave the separator as it is, and slide progress
 * is ignored.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.elvalia.cosplaylib.uimodule.extensions.hideView
import com.elvalia.cosplaylib.uimodule.extensions.showView

class BottomSheetStateListener(val fragment: ResultDetailFragmentAll) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {}

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                // A null binding or separator means no change.
                fragment.binding?.separator?.let { showView(it) }
            }

            BottomSheetBehavior.STATE_COLLAPSED -> {
                fragment.binding?.separator?.let { hideView(it) }
            }

            else -> {}
        }
    }
}
