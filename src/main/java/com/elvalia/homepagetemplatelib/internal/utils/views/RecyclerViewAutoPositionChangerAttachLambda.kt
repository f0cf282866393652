/*
 * Finds the item after the one the LinearLayoutManager reports and passes its index to the
 * RecyclerView, wrapping from the last item back to index 0.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class RecyclerViewAutoPositionChangerAttachLambda(
    private val recyclerView: RecyclerView,
) {

    suspend fun scrollToNextItem() {
        val layoutManager =
            recyclerView.layoutManager as LinearLayoutManager

        val position = layoutManager.findFirstVisibleItemPosition()
        val itemCount = recyclerView.adapter!!.itemCount

        // With zero or one item there is no other item to move to, so the RecyclerView is left
        // untouched.
        if (itemCount <= 1) {
            return
        }

        // With 3 items at position 2 the target becomes 0; at position 1 it becomes 2.
        if (position == itemCount - 1) {
            recyclerView.smoothScrollToPosition(0)
        } else {
            recyclerView.smoothScrollToPosition(position + 1)
        }
    }
}
