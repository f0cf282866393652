/*
 * The result grid's spacing: a gap of carausel_space around each cell.
 */
package com.elvalia.cosplaylib.feature.talnerix.result.resultlist

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import res.Dimens

class DelayedFragmentRunnable : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = view.resources.getDimensionPixelSize(Dimens.carausel_space) / 2
        outRect.set(space, space, space, space)
    }
}
