/*
 * Scrolls the carousel so the item at the view model's selectedIndex rests at its snap point, by
 * writing a pending position and pixel offset into the ProminentLayoutManager and asking it to lay
 * out again. The layout manager and snap helper come through Ref.ObjectRef holders, so their
 * element values must be set before run is called.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import android.view.View
import androidx.recyclerview.widget.SnapHelper
import com.elvalia.cosplaylib.uimodule.carouselimages.ProminentLayoutManager
import kotlin.jvm.internal.Ref

class ScrollToPositionRunnable(
    val view: View,
    val layoutManagerRef: Ref.ObjectRef<ProminentLayoutManager>,
    val fragment: ResultDetailFragmentAll,
    val snapHelperRef: Ref.ObjectRef<SnapHelper>,
    val reverseDirection: Boolean
) : Runnable {

    /**
     * Runnable to scroll to the selected position, offset by the snap distance.
     */
    override fun run() {
        val layoutManager = layoutManagerRef.element
        // findViewByPosition returns null when the selected item has no laid-out view, and then
        // nothing happens.
        layoutManager.findViewByPosition(fragment.viewModel.selectedIndex)?.let { selectedView ->
            val snapDistance = snapHelperRef.element.calculateDistanceToFinalSnap(
                layoutManager,
                selectedView
            )
            // Sets the pending position and offset, drops the saved anchor and requests a new layout.
            if (reverseDirection) {
                layoutManager.apply {
                    this.mPendingScrollPosition = fragment.viewModel.selectedIndex
                    // snapDistance[0] is the horizontal distance, so a distance of 40 becomes an
                    // offset of -40 here and 40 in the other branch.
                    this.mPendingScrollPositionOffset = -snapDistance[0]
                    // Setting the saved anchor to -1 stops a pending restored state from
                    // overriding the pending position on the next layout.
                    mPendingSavedState?.mAnchorPosition = -1
                    this.requestLayout()
                }
            } else {
                layoutManager.apply {
                    this.mPendingScrollPosition = fragment.viewModel.selectedIndex
                    this.mPendingScrollPositionOffset = snapDistance[0]
                    mPendingSavedState?.mAnchorPosition = -1
                    this.requestLayout()
                }
            }
        }
    }
}
