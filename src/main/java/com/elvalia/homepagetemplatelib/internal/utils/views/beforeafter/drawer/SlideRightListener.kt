/*
 * Feeds each frame of the outward slide into SlideTransitionDrawer: the animated float becomes the
 * right edge of the foreground's clip, the divider follows it, then a redraw is requested.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer

import android.animation.ValueAnimator

internal class SlideRightListener(
    private val owner: SlideTransitionDrawer
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        owner.clipRect.right = animation.animatedValue as Float
        owner.updateEdgeRect()
        owner.startCallback?.invoke()
    }
}
