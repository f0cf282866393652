/*
 * Decides on each scroll event whether to ask for the next page. Reading the widget view through
 * GalleryPaginationListener, it stops if the bound state is Loading or has no next page. Otherwise
 * it sends GalleryRetryAction once the visible range reaches the last item.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetAction as WidgetItem

internal abstract class PaginationScrollListener(val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        if (recyclerView.isComputingLayout) return

        val galleryView = (this as GalleryPaginationListener).widget
        val widget = galleryView.widget

        // is loading
        val isLoading = widget?.state is GalleryState.Loading
        if (isLoading) {
            return
        }

        // is last page
        val isLastPage = (widget?.state as? GalleryState.Success)?.hasNextPage == false
        // A null widget makes hasNextPage compare as null, not false, so the check passes and the
        // end-of-list test still runs.
        if (isLastPage) {
            return
        }

        // need more item ?

        val needMore: Boolean = (
            (visibleItemCount + firstVisibleItemPosition) >= totalItemCount &&
                firstVisibleItemPosition >= 0
            )

        if (needMore)
            galleryView.actionListener?.invoke(WidgetItem.GalleryAction.GalleryRetryAction)
    }
}
