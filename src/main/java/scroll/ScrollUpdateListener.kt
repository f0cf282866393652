/*
 * Drags the pager by the distance the animator moved since its last frame, so the page turns at
 * the animator's pace.
 */
package scroll

import android.animation.ValueAnimator
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref

class ScrollUpdateListener(
    private val previousValue: Ref.IntRef,
    private val viewPager: ViewPager2
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        viewPager.fakeDragBy(-(value - previousValue.element).toFloat())
        previousValue.element = value
    }
}
