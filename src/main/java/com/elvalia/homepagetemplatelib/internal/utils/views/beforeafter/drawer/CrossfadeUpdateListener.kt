/*
 * Cross-fades two paints on the transition drawer, giving the next paint the animated alpha and
 * the current paint the rest.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer

import android.animation.ValueAnimator
import kotlin.math.roundToInt

internal class CrossfadeUpdateListener(private val target: MultipleImageFadeTransitionDrawer) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(it: ValueAnimator) {
        val fraction = it.animatedValue as Float
        // For example, a value of 0.5 gives 127.5, which rounds to 128. The next paint gets 128
        // and the current paint gets 127.
        val newAlpha = 255f * fraction
        target.nextPaint.alpha = newAlpha.roundToInt()
        target.currentPaint.alpha = 255 - newAlpha.roundToInt()
        target.startCallback?.invoke()
    }
}
