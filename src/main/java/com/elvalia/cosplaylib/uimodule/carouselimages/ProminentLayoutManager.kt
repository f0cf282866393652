/*
 * Lays out a horizontal RecyclerView and restyles its children after every layout pass and
 * horizontal scroll. Children whose centers lie within prominentThreshold pixels of the middle get
 * isActivated true, and every child is centered vertically. Scale and horizontal shift grow with
 * distance from the center in proportion to shrinkFactor.
 */
package com.elvalia.cosplaylib.uimodule.carouselimages

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.roundToInt
import res.Dimens

class ProminentLayoutManager(context: Context) :
    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
    private val distanceFactor = 1.5f
    private val shrinkFactor = 0.0f
    private val prominentThreshold = context.resources.getDimensionPixelSize(Dimens.prominent_threshold)
    /**
     * Extra space equals width / (1 − shrinkFactor); with shrinkFactor 0.0 and width 1080 that is
     * 1080 px.
     */
    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        return (width / (1 - shrinkFactor)).roundToInt()
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        // Runs after super so children already have their final positions.
        applyProminentScaling()
    }

    private fun applyProminentScaling() {
        val center = width / 2.0f
        // For example, width 1000 gives center 500 and extendedScrap 750. A child centered at 800
        // then has pos 0.4, and its scale is 1 − 0.4 × shrinkFactor.
        val extendedScrap = distanceFactor * center
        val count = childCount
        var previousPositionOffset = 0.0f
        for (i in 0 until count) {
            val child = getChildAt(i)!!
            val elementCenter = (child.right + child.left) / 2.0f
            val scrapDistance = abs(elementCenter - center)
            child.isActivated = scrapDistance < prominentThreshold
            val pos = scrapDistance / extendedScrap
            val scale = 1 - pos.coerceAtMost(1.0f) * shrinkFactor
            child.scaleX = scale
            child.scaleY = scale
            val offset = if (elementCenter > center) -1 else 1
            val dScale = (1 - scale) * (child.width * offset) / 2.0f
            child.translationX = previousPositionOffset + dScale
            // Height 400, child height 300 and top 0 give translationY 50, centering the child
            // vertically.
            child.translationY = ((height / 2) - (child.height / 2) - child.top).toFloat()
            // A negative dScale carries over to shift the next child. A positive one, from a child
            // left of center, instead moves the previous child right by 2 × dScale.
            previousPositionOffset = if (dScale > 0 && i >= 1) {
                val previousChild = getChildAt(i - 1)!!
                previousChild.translationX += 2 * dScale
                0.0f
            } else if (dScale < 0) 2 * dScale else 0.0f
        }
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        // Returns the distance super actually scrolled, after re-applying the effects for the new
        // positions.
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        if (orientation == RecyclerView.HORIZONTAL) {
            applyProminentScaling()
        }
        return scrolled
    }
}
