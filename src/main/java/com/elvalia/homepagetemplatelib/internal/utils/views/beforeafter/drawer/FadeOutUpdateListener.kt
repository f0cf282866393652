/*
 * Feeds each frame of the fade-out (1 to 0) into BeforeAfterFadeDrawer: the animated fraction
 * becomes the after image's alpha, so the before image shows through, then a redraw is requested.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer

import android.animation.ValueAnimator
import kotlin.math.roundToInt

class FadeOutUpdateListener(
    private val owner: BeforeAfterFadeDrawer
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        owner.afterPaint.alpha = (255f * fraction).roundToInt()
        owner.invalidateCallback?.invoke()
    }
}
