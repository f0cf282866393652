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

    constructor(view: View, layoutManager: ProminentLayoutManager, fragment: ResultDetailFragmentAll, snapHelper: SnapHelper, reverseDirection: Boolean) :
        this(view, Ref.ObjectRef<ProminentLayoutManager>().apply { element = layoutManager }, fragment,
            Ref.ObjectRef<SnapHelper>().apply { element = snapHelper }, reverseDirection)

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
                layoutManager.scrollToPositionWithOffset(fragment.viewModel.selectedIndex, -snapDistance!![0])
            } else {
                layoutManager.scrollToPositionWithOffset(fragment.viewModel.selectedIndex, snapDistance!![0])
            }
        }
    }
}
