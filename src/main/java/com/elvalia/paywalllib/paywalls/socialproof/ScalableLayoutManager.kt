/*
 * Lays out items horizontally and rescales every visible child after each layout pass and each
 * horizontal scroll. A child's scale drops linearly with the distance between its decorated
 * midpoint and half the layout's height, and is clamped so that it stays between 0.9 and 1.
 */
package com.elvalia.paywalllib.paywalls.socialproof

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

/**
 * Scale items in RecyclerView on scroll.
 */
class ScalableLayoutManager(context: Context) : LinearLayoutManager(
    context,
    RecyclerView.HORIZONTAL,
    false
) {

    /**
     * The smallest scale is 1 - 0.1 = 0.9.
     */
    private val shrinkFactor = 0.1f
    private val distanceMultiplier = 2.0f

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // Scaling runs here as well, so children have their scale before the first scroll.
        updateChildScales()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        if (orientation == RecyclerView.HORIZONTAL) {
            updateChildScales()
        }
        return scrolled
    }

    /**
     * For example, with height 400: midpoint 200 and d0 400. A child centred at 200 keeps scale 1.
     * A child 200 away gets 1 - 0.1*200/400 = 0.95. A child 400 or more away gets 0.9.
     */
    private fun updateChildScales() {
        val midpoint = height / 2f
        val d0 = distanceMultiplier * midpoint
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val childMidpoint = (getDecoratedBottom(child!!) + getDecoratedTop(child)) / 2f
            val d = min(d0, abs(midpoint - childMidpoint))
            val shrink = 1f - shrinkFactor * d / d0
            child.scaleY = shrink
            child.scaleX = shrink
        }
    }

}
