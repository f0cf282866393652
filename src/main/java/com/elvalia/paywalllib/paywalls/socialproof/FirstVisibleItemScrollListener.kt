/*
 * Reports the first fully visible item whenever it changes, storing it in a shared int holder that
 * the caller can also read.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class FirstVisibleItemScrollListener(
    val layoutManager: LinearLayoutManager,
    val firstVisiblePosition: Ref.IntRef,
    val listener: (Int) -> Unit
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition()

        // With the holder at NO_POSITION and item 0 on screen, the start stays unreported; once 2
        // has been stored, going back to 0 is reported.
        if (firstPosition == 0 && firstVisiblePosition.element == RecyclerView.NO_POSITION) {
            // preserve default first position
            return
        }

        if (firstPosition == RecyclerView.NO_POSITION || firstPosition == firstVisiblePosition.element) {
            // unknown position or the same position, ignore
            return
        }

        firstVisiblePosition.element = firstPosition
        listener(firstVisiblePosition.element)
    }
}
