/*
 * Tracks which page the carousel has settled on. When scrolling stops, it asks the snap helper for
 * the snapped view and stores that view's position as the view model's pageIndex. It then rewrites
 * the action text as a page counter. Both Ref.ObjectRef holders must be filled before the first
 * scroll-state change.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultdetail

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.elvalia.cosplaylib.R
import com.elvalia.cosplaylib.uimodule.carouselimages.ProminentLayoutManager
import kotlin.jvm.internal.Ref

class SnapPositionScrollListener(
    val snapHelperRef: Ref.ObjectRef<SnapHelper>,
    val layoutManagerRef: Ref.ObjectRef<ProminentLayoutManager>,
    val fragment: ResultDetailFragmentAll,
) : RecyclerView.OnScrollListener() {

    constructor(snapHelper: SnapHelper, layoutManager: ProminentLayoutManager, fragment: ResultDetailFragmentAll) :
        this(Ref.ObjectRef<SnapHelper>().apply { element = snapHelper },
            Ref.ObjectRef<ProminentLayoutManager>().apply { element = layoutManager }, fragment)
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only the idle state is handled, so dragging and settling leave the page index unchanged.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            snapHelperRef.element.findSnapView(layoutManagerRef.element)?.let { snappedView ->
                fragment.viewModel.pageIndex =
                    layoutManagerRef.element.getPosition(snappedView)
                // A null binding skips the text update, but pageIndex is still stored.
                fragment.binding?.apply {

                    // pageIndex is zero-based, so position 2 of 5 results passes 3 and 5 to the
                    // cosplaylib_of string.
                    toolbarTitleTV.text = fragment.requireContext().getString(
                        R.string.cosplaylib_of,
                        (fragment.viewModel.pageIndex + 1).toString(),
                        fragment.viewModel.resultDetails.size.toString()
                    )
                }
            }
        }
    }
}
