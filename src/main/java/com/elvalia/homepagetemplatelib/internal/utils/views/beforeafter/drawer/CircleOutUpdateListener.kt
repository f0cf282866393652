/*
 * Feeds each frame of the outward animation into CircleRevealDrawer: the animated float becomes
 * the reveal radius, then a redraw is requested.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer

import android.animation.ValueAnimator
import kotlin.math.max

internal class CircleOutUpdateListener(
    private val owner: CircleRevealDrawer
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val radius = animation.animatedValue as Float

        // Rebuilding the clip before invalidating lets the redraw use this frame's radius.
        owner.updateCircle(radius)

        with(owner) {
            val maximumCircleDiameter = max(viewRect.width(), viewRect.height())
            val scale = 1f
            scaleMatrix.setScale(scale, scale, viewRect.centerX(), viewRect.centerY())

            invalidateCallback?.invoke()
        }
    }
}
