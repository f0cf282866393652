/*
 * Feeds each frame of the fade-in (0 to 1) into BeforeAfterFadeDrawer: the animated fraction
 * becomes the after image's alpha, then a redraw is requested.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer

import android.animation.ValueAnimator
import kotlin.math.roundToInt

class FadeInUpdateListener(
    private val owner: BeforeAfterFadeDrawer
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val fraction = animation.animatedValue as Float
        owner.afterPaint.alpha = (255f * fraction).roundToInt()
        owner.invalidateCallback?.invoke()
    }
}
